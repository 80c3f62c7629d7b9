/*
 * Binds profile_payment_method_default_recyclerview_item_row with an Object variable and the base
 * class's empty bind(), so setting a value draws nothing.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding the mapper names for profile_payment_method_default_recyclerview_item_row, which no screen of this version shows. */
public class ProfilePaymentMethodDefaultRecyclerviewItemRowBinding extends ViewModelBinding<Object> {
    public ProfilePaymentMethodDefaultRecyclerviewItemRowBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        init(root);
    }
}
