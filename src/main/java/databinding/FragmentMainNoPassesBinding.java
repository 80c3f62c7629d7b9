/*
 * Binding for fragment_main_no_passes typed for NoPassesViewModel. inflate builds the views and
 * the binding, and the constructor passes the root up with zero watched slots before calling init.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import uk.co.eldavik.flexipass.R;

import viewmodels.NoPassesViewModel;

public class FragmentMainNoPassesBinding extends ViewModelBinding<NoPassesViewModel> {
    public FragmentMainNoPassesBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        init(root);
    }

    public static FragmentMainNoPassesBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_main_no_passes, container, attach);
    }
}
