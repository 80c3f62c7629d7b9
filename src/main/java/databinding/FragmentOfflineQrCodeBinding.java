/*
 * Wraps an already inflated root in an Object-typed binding with no views or watched slots; it has
 * no inflate of its own.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding the mapper names for fragment_offline_qr_code, which no screen of this version shows. */
public class FragmentOfflineQrCodeBinding extends ViewModelBinding<Object> {
    public FragmentOfflineQrCodeBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        init(root);
    }
}
