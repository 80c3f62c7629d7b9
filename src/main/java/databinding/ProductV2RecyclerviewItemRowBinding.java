package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding the mapper names for product_v2_recyclerview_item_row, which no screen of this version shows. */
public class ProductV2RecyclerviewItemRowBinding extends ViewModelBinding<Object> {
    public ProductV2RecyclerviewItemRowBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        init(root);
    }
}
