/*
 * Ties fragment_main_marketing_preferences to a MainMarketingPreferencesViewModel from
 * marketingviewmodels. The class only forwards the root with no watched slots and runs init, so
 * anything shown comes from the layout or the base class.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import marketingviewmodels.MainMarketingPreferencesViewModel;

import uk.co.eldavik.flexipass.R;

public class FragmentMainMarketingPreferencesBinding extends ViewModelBinding<MainMarketingPreferencesViewModel> {
    public FragmentMainMarketingPreferencesBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        init(root);
    }

    public static FragmentMainMarketingPreferencesBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_main_marketing_preferences, container, attach);
    }
}
