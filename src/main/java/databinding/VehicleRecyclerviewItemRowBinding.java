/*
 * Fills a vehicle row with getVrm() and getFriendlyName() from the Vehicle set as the row's
 * variable.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import uk.co.eldavik.flexipass.R;
import uk.co.eldavik.flexipass.main.models.Vehicle;

/** A row of the Vehicles tab; its variable is the vehicle it shows. */
public class VehicleRecyclerviewItemRowBinding extends ViewModelBinding<Vehicle> {
    public final TextView vrmTextView;
    public final TextView friendlyNameTextView;

    public VehicleRecyclerviewItemRowBinding(DataBindingComponent component, View root) {
        // No LiveData slots, so an edited vehicle shows only after it is set again or
        // invalidateAll runs.
        super(component, root, 0);
        vrmTextView = root.findViewById(R.id.vrmTextView);
        friendlyNameTextView = root.findViewById(R.id.friendlyNameTextView);
        init(root);
    }

    @Override
    protected void bind(Vehicle vehicle) {
        vrmTextView.setText(vehicle.getVrm());
        // Both setters run on every bind, so a recycled row never keeps the previous vehicle's
        // text.
        friendlyNameTextView.setText(vehicle.getFriendlyName());
    }

    public static VehicleRecyclerviewItemRowBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.vehicle_recyclerview_item_row, container, attach);
    }
}
