package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds an in-progress active pass row; PassRowBinding supplies all of its views and binding
 * unchanged.
 */
public class ActivePassesProgressRecyclerviewItemRowBinding extends PassRowBinding {
    public ActivePassesProgressRecyclerviewItemRowBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
