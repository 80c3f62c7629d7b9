/*
 * Binds payment_methods_sheet_recyclerview_item_row with an Object variable and the empty default
 * bind(), so a value set on it changes no view.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding the mapper names for payment_methods_sheet_recyclerview_item_row, which no screen of this version shows. */
public class PaymentMethodsSheetRecyclerviewItemRowBinding extends ViewModelBinding<Object> {
    public PaymentMethodsSheetRecyclerviewItemRowBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        init(root);
    }
}
