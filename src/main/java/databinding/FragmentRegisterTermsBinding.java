/*
 * Binds fragment_register_terms with no view lookups and the empty default bind(), so a set
 * RegisterTermsViewModel is only stored.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import uk.co.eldavik.flexipass.R;

import viewmodel.RegisterTermsViewModel;

public class FragmentRegisterTermsBinding extends ViewModelBinding<RegisterTermsViewModel> {
    public FragmentRegisterTermsBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        init(root);
    }

    /**
     * With attach false the caller must add the returned root to container; with true the inflater
     * adds it.
     */
    public static FragmentRegisterTermsBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_register_terms, container, attach);
    }
}
