/*
 * Binds fragment_register with an Object variable and the base class's empty bind(), so any value
 * set on it draws nothing.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding the mapper names for fragment_register, which no screen of this version shows. */
public class FragmentRegisterBinding extends ViewModelBinding<Object> {
    public FragmentRegisterBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        init(root);
    }
}
