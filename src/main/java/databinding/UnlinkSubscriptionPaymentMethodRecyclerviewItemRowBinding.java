/*
 * Binds unlink_subscription_payment_method_recyclerview_item_row with an Object variable and the
 * empty default bind(), so any value set on it draws nothing.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding the mapper names for unlink_subscription_payment_method_recyclerview_item_row, which no screen of this version shows. */
public class UnlinkSubscriptionPaymentMethodRecyclerviewItemRowBinding extends ViewModelBinding<Object> {
    public UnlinkSubscriptionPaymentMethodRecyclerviewItemRowBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        init(root);
    }
}
