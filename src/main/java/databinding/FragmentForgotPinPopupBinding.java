/*
 * Binding for the forgot-PIN popup with view model type Object, no watched slots and no views of
 * its own.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The forgot-PIN popup inflates its layout itself; this is what the mapper makes of it. */
public class FragmentForgotPinPopupBinding extends ViewModelBinding<Object> {
    public FragmentForgotPinPopupBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        init(root);
    }
}
