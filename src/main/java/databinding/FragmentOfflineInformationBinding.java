/*
 * Binding for fragment_offline_information whose view model type is Object, so any value can be
 * set without a cast; it declares no views and no watched slots.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import uk.co.eldavik.flexipass.R;

/** The offline screen shows nothing through binding. */
public class FragmentOfflineInformationBinding extends ViewModelBinding<Object> {
    public FragmentOfflineInformationBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        init(root);
    }

    public static FragmentOfflineInformationBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attach) {
        // Passing attach true adds the root to container at once.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_offline_information, container, attach);
    }
}
