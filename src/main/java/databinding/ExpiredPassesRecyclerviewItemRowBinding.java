package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds an expired pass row; every view and the binding logic come unchanged from PassRowBinding.
 */
public class ExpiredPassesRecyclerviewItemRowBinding extends PassRowBinding {
    public ExpiredPassesRecyclerviewItemRowBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
