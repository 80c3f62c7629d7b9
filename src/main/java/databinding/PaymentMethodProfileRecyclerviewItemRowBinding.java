/*
 * Binds payment_method_profile_recyclerview_item_row with an Object variable and the empty default
 * bind(), so any value set on it draws nothing.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding the mapper names for payment_method_profile_recyclerview_item_row, which no screen of this version shows. */
public class PaymentMethodProfileRecyclerviewItemRowBinding extends ViewModelBinding<Object> {
    public PaymentMethodProfileRecyclerviewItemRowBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        init(root);
    }
}
