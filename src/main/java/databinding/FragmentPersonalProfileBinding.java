/*
 * Binds fragment_personal_profile to a PersonalProfileViewModel without declaring views, watching
 * values or overriding bind; the constructor forwards the root with zero slots and then runs init.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import uk.co.eldavik.flexipass.R;

import viewmodels.PersonalProfileViewModel;

/** The personal details form shows nothing through binding: its fields are filled by the screen. */
public class FragmentPersonalProfileBinding extends ViewModelBinding<PersonalProfileViewModel> {
    public FragmentPersonalProfileBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        init(root);
    }

    public static FragmentPersonalProfileBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attach) {
        // The result is cast to this class by inference, so fragment_personal_profile must map to
        // it.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_personal_profile, container, attach);
    }
}
