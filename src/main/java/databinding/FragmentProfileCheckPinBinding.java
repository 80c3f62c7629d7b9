/*
 * Binding for fragment_profile_check_pin typed for ProfileCheckPinViewModel. inflate creates the
 * views and the binding together, and the constructor forwards the root with zero watched slots,
 * then calls init.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import uk.co.eldavik.flexipass.R;

import viewmodels.ProfileCheckPinViewModel;

/** The PIN check shows nothing through binding. */
public class FragmentProfileCheckPinBinding extends ViewModelBinding<ProfileCheckPinViewModel> {
    public FragmentProfileCheckPinBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // init comes after the base constructor has the root.
        init(root);
    }

    public static FragmentProfileCheckPinBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_profile_check_pin, container, attach);
    }
}
