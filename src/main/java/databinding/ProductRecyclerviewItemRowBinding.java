/*
 * Fills a product row with name, category text and short description, then one of two formatted
 * prices and an optional discount badge. Every view is reset on each bind, so a recycled row shows
 * only the product it now holds.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import uk.co.eldavik.flexipass.R;
import uk.co.eldavik.flexipass.main.models.Product;

/** A product of a car park: name, category, description, price and any discount. */
public class ProductRecyclerviewItemRowBinding extends ViewModelBinding<Product> {
    public final TextView nameTextView;
    public final TextView categoryTextView;
    public final TextView descriptionTextView;
    public final TextView priceTextView;
    public final TextView discountTextView;

    public ProductRecyclerviewItemRowBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        nameTextView = root.findViewById(R.id.nameTextView);
        categoryTextView = root.findViewById(R.id.categoryTextView);
        descriptionTextView = root.findViewById(R.id.descriptionTextView);
        priceTextView = root.findViewById(R.id.priceTextView);
        discountTextView = root.findViewById(R.id.discountTextView);
        init(root);
    }

    @Override
    protected void bind(Product product) {
        nameTextView.setText(product.getName());
        categoryTextView.setText(product.getProductCategoryText());
        descriptionTextView.setText(product.getShortDescription());
        // getAutoRenew picks the renewing price text; when it is false, getFormattedPrice() is
        // shown instead.
        priceTextView.setText(product.getAutoRenew() ? product.getFormattedPriceAutoRenew() : product.getFormattedPrice());
        // Visibility is set on every bind, so a recycled row without a discount hides the badge a
        // previous product showed.
        discountTextView.setVisibility(product.getDiscount() == null ? View.GONE : View.VISIBLE);
        // The text is set only when a discount exists, so a hidden badge may still hold the
        // previous text.
        if (product.getDiscount() != null) discountTextView.setText(product.getDiscountPercentageText());
    }

    /**
     * RecyclerView adds rows itself, so adapters pass attach false and container only for layout
     * parameters.
     */
    public static ProductRecyclerviewItemRowBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.product_recyclerview_item_row, container, attach);
    }
}
