/*
 * bind draws the purchase through the static showPurchase, which looks its views up by id on every
 * call, then watches the vehicle in slot 0 for vehicleTextView.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import uk.co.eldavik.flexipass.R;
import uk.co.eldavik.flexipass.main.models.ProductReviewItem;
import uk.co.eldavik.flexipass.main.models.Vehicle;

import viewmodels.PurchaseReviewViewModel;

/** The review (card checkout), variable vm: the purchase, its price and discount, and the vehicle. */
public class FragmentPurchaseReviewBinding extends ViewModelBinding<PurchaseReviewViewModel> {
    public final TextView vehicleTextView;

    public FragmentPurchaseReviewBinding(DataBindingComponent component, View root) {
        // One watched slot, index 0, for the vehicle.
        super(component, root, 1);
        vehicleTextView = root.findViewById(R.id.vehicleTextView);
        init(root);
    }

    /**
     * getVm and setVm only forward to the base class's view model accessors under the name vm.
     */
    public PurchaseReviewViewModel getVm() {
        return getViewModel();
    }

    public void setVm(PurchaseReviewViewModel vm) {
        setViewModel(vm);
    }

    @Override
    protected void bind(PurchaseReviewViewModel vm) {
        // The purchase is drawn before the vehicle is watched; a null item leaves those views
        // untouched.
        showPurchase(getRoot(), vm.getProductReviewItem());
        Vehicle vehicle = watch(0, vm.getVehicle());
        // A null vehicle clears the text to empty instead of keeping the old value.
        vehicleTextView.setText(vehicle == null ? "" : vehicle.getVrm());
    }

    /** The purchase's product, car park, period, price, discount and total (both reviews). */
    static void showPurchase(View root, ProductReviewItem item) {
        // Every view used below must exist in the given root, since each lookup is cast and
        // dereferenced without a check.
        if (item == null) return;
        ((TextView) root.findViewById(R.id.productTextView)).setText(item.getProduct().getName());
        ((TextView) root.findViewById(R.id.carParkTextView)).setText(item.getCarpark().getName());
        ((TextView) root.findViewById(R.id.periodTextView)).setText(item.getPeriod());
        ((TextView) root.findViewById(R.id.priceTextView)).setText(item.getProduct().getFormattedPrice());
        ((TextView) root.findViewById(R.id.totalTextView)).setText(item.getTotalPriceDescription());
        TextView discount = root.findViewById(R.id.discountTextView);
        // Shown only with a non-null discount; the text is set either way, so getFormattedDiscount
        // is called even with no discount.
        discount.setVisibility(item.getProduct().getDiscount() == null ? View.GONE : View.VISIBLE);
        discount.setText(item.getProduct().getFormattedDiscount());
    }
}
