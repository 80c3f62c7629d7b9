package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds a plain active pass row, reusing all of PassRowBinding's views and binding unchanged.
 */
public class ActivePassesRecyclerviewItemRowBinding extends PassRowBinding {
    public ActivePassesRecyclerviewItemRowBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
