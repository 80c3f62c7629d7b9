/*
 * Binding for fragment_purchase_checkout_webview with view model type Object, so no typed view
 * model is required; it has no view fields, no watched slots and no bind override.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import uk.co.eldavik.flexipass.R;

public class FragmentPurchaseCheckoutWebviewBinding extends ViewModelBinding<Object> {
    public FragmentPurchaseCheckoutWebviewBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        init(root);
    }

    public static FragmentPurchaseCheckoutWebviewBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_purchase_checkout_webview, container, attach);
    }
}
