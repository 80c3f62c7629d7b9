/*
 * Fills a car park search row with name, search-format address and a distance line formatted from
 * the distance_miles string, which is hidden when the car park asks for it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import uk.co.eldavik.flexipass.R;
import uk.co.eldavik.flexipass.main.models.CarPark;

/** A car park row of the search: name, address and, unless hidden, distance. */
public class SearchCarParkRecyclerviewItemRowBinding extends ViewModelBinding<CarPark> {
    public final TextView nameTextView;
    public final TextView addressTextView;
    public final TextView distanceTextView;

    public SearchCarParkRecyclerviewItemRowBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        nameTextView = root.findViewById(R.id.nameTextView);
        addressTextView = root.findViewById(R.id.addressTextView);
        distanceTextView = root.findViewById(R.id.distanceTextView);
        init(root);
    }

    @Override
    protected void bind(CarPark carPark) {
        nameTextView.setText(carPark.getName());
        addressTextView.setText(carPark.getSearchFormatAddress());
        // The text is formatted even when the line is hidden, so getDistance must return a value
        // the format accepts.
        distanceTextView.setText(distanceTextView.getResources().getString(R.string.distance_miles, carPark.getDistance()));
        // GONE removes the line from the layout; setting VISIBLE in the other case keeps a
        // recycled row from staying hidden.
        distanceTextView.setVisibility(carPark.getHideDistance() ? View.GONE : View.VISIBLE);
    }

    /**
     * Rows are inflated with the parent as container, so their layout parameters come from it.
     */
    public static SearchCarParkRecyclerviewItemRowBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.search_car_park_recyclerview_item_row, container, attach);
    }
}
