package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds a cancelled active pass row; its views and binding are inherited unchanged from
 * PassRowBinding.
 */
public class ActivePassesCancelledRecyclerviewItemRowBinding extends PassRowBinding {
    public ActivePassesCancelledRecyclerviewItemRowBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
