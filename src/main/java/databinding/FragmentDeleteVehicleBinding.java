/*
 * A binding type with no views of its own; it only passes the root to the base and then calls
 * init.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding the mapper names for fragment_delete_vehicle, which no screen of this version shows. */
public class FragmentDeleteVehicleBinding extends ViewModelBinding<Object> {
    public FragmentDeleteVehicleBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        init(root);
    }
}
