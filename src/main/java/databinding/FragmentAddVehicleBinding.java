/*
 * A binding type with no views of its own; its constructor only passes the root to the base and
 * calls init.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding the mapper names for fragment_add_vehicle, which no screen of this version shows. */
public class FragmentAddVehicleBinding extends ViewModelBinding<Object> {
    public FragmentAddVehicleBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        init(root);
    }
}
