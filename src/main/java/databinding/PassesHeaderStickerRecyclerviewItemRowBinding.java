/*
 * Binds passes_header_sticker_recyclerview_item_row with an Object variable and the base class's
 * empty bind(), so setting a value draws nothing.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding the mapper names for passes_header_sticker_recyclerview_item_row, which no screen of this version shows. */
public class PassesHeaderStickerRecyclerviewItemRowBinding extends ViewModelBinding<Object> {
    public PassesHeaderStickerRecyclerviewItemRowBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        init(root);
    }
}
