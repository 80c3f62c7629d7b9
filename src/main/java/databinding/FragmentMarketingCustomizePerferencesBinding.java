/*
 * Connects fragment_marketing_customize_perferences to a MarketingCustomizePreferencesViewModel
 * binding that has no view fields, no watched slots and no bind override; inflate creates the
 * views and the binding in one call.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import marketingviewmodels.MarketingCustomizePreferencesViewModel;

import uk.co.eldavik.flexipass.R;

public class FragmentMarketingCustomizePerferencesBinding extends ViewModelBinding<MarketingCustomizePreferencesViewModel> {
    public FragmentMarketingCustomizePerferencesBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // init comes last, after the base class holds the root.
        init(root);
    }

    public static FragmentMarketingCustomizePerferencesBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_marketing_customize_perferences, container, attach);
    }
}
