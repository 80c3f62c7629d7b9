/*
 * Ties the fragment_disable_auto_renew_feedback layout to a DisableAutoRenewFeedbackViewModel.
 * inflate creates the views and the binding together, and the constructor hands the root to the
 * base class before calling init.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import autorenewviewmodel.DisableAutoRenewFeedbackViewModel;

import uk.co.eldavik.flexipass.R;

public class FragmentDisableAutoRenewFeedbackBinding extends ViewModelBinding<DisableAutoRenewFeedbackViewModel> {
    public FragmentDisableAutoRenewFeedbackBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        init(root);
    }

    public static FragmentDisableAutoRenewFeedbackBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attach) {
        // The result is cast to this class by inference, so the layout must map to this binding.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_disable_auto_renew_feedback, container, attach);
    }
}
