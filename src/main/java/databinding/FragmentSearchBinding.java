/*
 * Binds fragment_search and exposes searchTitleTextView for callers to set directly, since bind()
 * stays the empty default and no LiveData is watched.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import uk.co.eldavik.flexipass.R;

import viewmodel.SearchViewModel;

public class FragmentSearchBinding extends ViewModelBinding<SearchViewModel> {
    public final TextView searchTitleTextView;

    public FragmentSearchBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // This is null if the layout has no view with this id, and callers then fail on first use.
        searchTitleTextView = root.findViewById(R.id.searchTitleTextView);
        init(root);
    }

    public static FragmentSearchBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_search, container, attach);
    }
}
