/*
 * Supplies the binding for fragment_login_pin, typed for LoginPinViewModel. It holds no view
 * fields and overrides no bind, so the constructor just forwards the root with zero watched slots
 * and calls init.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import uk.co.eldavik.flexipass.R;

import viewmodels.LoginPinViewModel;

public class FragmentLoginPinBinding extends ViewModelBinding<LoginPinViewModel> {
    public FragmentLoginPinBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        init(root);
    }

    public static FragmentLoginPinBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_login_pin, container, attach);
    }
}
