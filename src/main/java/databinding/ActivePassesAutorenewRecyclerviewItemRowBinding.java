package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds an auto-renewing active pass row; all of its views and binding come unchanged from
 * PassRowBinding.
 */
public class ActivePassesAutorenewRecyclerviewItemRowBinding extends PassRowBinding {
    public ActivePassesAutorenewRecyclerviewItemRowBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
