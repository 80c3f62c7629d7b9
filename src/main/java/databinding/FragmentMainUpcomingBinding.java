/*
 * Binding for fragment_main_upcoming, one of the bindings typed for PassesViewModel; it declares
 * no views and no bind, leaving display to the layout and the base class.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import uk.co.eldavik.flexipass.R;

import viewmodels.PassesViewModel;

public class FragmentMainUpcomingBinding extends ViewModelBinding<PassesViewModel> {
    public FragmentMainUpcomingBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        init(root);
    }

    public static FragmentMainUpcomingBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_main_upcoming, container, attach);
    }
}
