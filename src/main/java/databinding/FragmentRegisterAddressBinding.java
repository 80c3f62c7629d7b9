/*
 * Binds fragment_register_address with an Object variable and the empty default bind(), so a value
 * set on it draws nothing.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding the mapper names for fragment_register_address, which no screen of this version shows. */
public class FragmentRegisterAddressBinding extends ViewModelBinding<Object> {
    public FragmentRegisterAddressBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        init(root);
    }
}
