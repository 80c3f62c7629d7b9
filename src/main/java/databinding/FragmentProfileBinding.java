/*
 * Binding for fragment_profile typed for ProfileViewModel from package viewmodel. It adds no
 * members beyond the constructor, which passes the root up with zero watched slots before init.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import uk.co.eldavik.flexipass.R;

import viewmodel.ProfileViewModel;

/** The Profile tab shows nothing through binding: its menus are lists. */
public class FragmentProfileBinding extends ViewModelBinding<ProfileViewModel> {
    public FragmentProfileBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        init(root);
    }

    public static FragmentProfileBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attach) {
        // Pass attach as false when container only lends layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_profile, container, attach);
    }
}
