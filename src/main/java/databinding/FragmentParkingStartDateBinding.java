/*
 * Shows the chosen product's name on the start date screen: the constructor finds productTextView
 * before init, and bind copies the name from the view model's productReviewItem.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import viewmodels.StartDateViewModel;

import uk.co.eldavik.flexipass.R;
import uk.co.eldavik.flexipass.main.models.ProductReviewItem;

/** The start date screen (card checkout): the product whose start is chosen. */
public class FragmentParkingStartDateBinding extends ViewModelBinding<StartDateViewModel> {
    public final TextView productTextView;

    public FragmentParkingStartDateBinding(DataBindingComponent component, View root) {
        // Zero watched slots, because productReviewItem is read as a plain field at each bind.
        super(component, root, 0);
        productTextView = root.findViewById(R.id.productTextView);
        init(root);
    }

    @Override
    protected void bind(StartDateViewModel viewModel) {
        ProductReviewItem item = viewModel.productReviewItem;
        // A null item leaves the text as it was; a non-null item must have a product, because
        // getProduct() is dereferenced without a check.
        if (item != null) productTextView.setText(item.getProduct().getName());
    }

    public static FragmentParkingStartDateBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_parking_start_date, container, attach);
    }
}
