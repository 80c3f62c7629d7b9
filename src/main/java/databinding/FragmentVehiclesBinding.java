/*
 * Keeps the Edit button's enabled state in step with the view model's chosen-vehicle LiveData,
 * watched in slot 0, so choosing or clearing a vehicle toggles it without a manual rebind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import uk.co.eldavik.flexipass.R;

import viewmodels.VehiclesViewModel;

public class FragmentVehiclesBinding extends ViewModelBinding<VehiclesViewModel> {
    public final Button editButton;

    public FragmentVehiclesBinding(DataBindingComponent component, View root) {
        // One slot is reserved; a second watched LiveData would need this count raised and a new
        // index passed to watch().
        super(component, root, 1);
        editButton = root.findViewById(R.id.editButton);
        init(root);
    }

    @Override
    protected void bind(VehiclesViewModel viewModel) {
        // Edit needs a chosen vehicle.
        editButton.setEnabled(watch(0, viewModel.getChosenVehicle()) != null);
    }

    public static FragmentVehiclesBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_vehicles, container, attach);
    }
}
