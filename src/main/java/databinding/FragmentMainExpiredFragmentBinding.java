/*
 * Binding for fragment_main_expired_fragment. It shares the PassesViewModel type with the active,
 * passes and upcoming bindings and adds nothing to the base class beyond passing the root and
 * calling init.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import uk.co.eldavik.flexipass.R;

import viewmodels.PassesViewModel;

public class FragmentMainExpiredFragmentBinding extends ViewModelBinding<PassesViewModel> {
    public FragmentMainExpiredFragmentBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        init(root);
    }

    public static FragmentMainExpiredFragmentBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_main_expired_fragment, container, attach);
    }
}
