/*
 * Wraps an existing root in an Object-typed binding with no view fields and no watched slots;
 * constructing it forwards the root and calls init.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The card deletion's question shows nothing through binding (the screen inflates its layout itself). */
public class FragmentPaymentMethodConfirmDeleteBinding extends ViewModelBinding<Object> {
    public FragmentPaymentMethodConfirmDeleteBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        init(root);
    }
}
