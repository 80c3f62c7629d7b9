/*
 * Binding for fragment_marketing_preferences_edit, typed for the MarketingPreferencesEditViewModel
 * of package viewmodel, unlike most bindings here, which import from viewmodels; it adds nothing
 * to the base class.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import uk.co.eldavik.flexipass.R;

import viewmodel.MarketingPreferencesEditViewModel;

public class FragmentMarketingPreferencesEditBinding extends ViewModelBinding<MarketingPreferencesEditViewModel> {
    public FragmentMarketingPreferencesEditBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        init(root);
    }

    public static FragmentMarketingPreferencesEditBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attach) {
        // The inferred cast means this layout must map to this binding class.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_marketing_preferences_edit, container, attach);
    }
}
