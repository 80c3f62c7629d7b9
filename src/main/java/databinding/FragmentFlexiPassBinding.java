/*
 * Gives fragment_flexi_pass a binding typed for FlexiPassViewModel; inflate builds it, and the
 * constructor only forwards the root and calls init.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import viewmodels.FlexiPassViewModel;

import uk.co.eldavik.flexipass.R;

public class FragmentFlexiPassBinding extends ViewModelBinding<FlexiPassViewModel> {
    public FragmentFlexiPassBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        init(root);
    }

    public static FragmentFlexiPassBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attach) {
        // With attach true the new root is added to container; with false, container only supplies
        // layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_flexi_pass, container, attach);
    }
}
