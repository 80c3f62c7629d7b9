/*
 * Binding for fragment_profile_new_pin typed for PinViewModel. It declares nothing beyond
 * forwarding the root with zero watched slots and calling init, so display is left to the layout
 * and the base class.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import viewmodels.PinViewModel;

import uk.co.eldavik.flexipass.R;

/** The new PIN screens show nothing through binding. */
public class FragmentProfileNewPinBinding extends ViewModelBinding<PinViewModel> {
    public FragmentProfileNewPinBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        init(root);
    }

    public static FragmentProfileNewPinBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_profile_new_pin, container, attach);
    }
}
