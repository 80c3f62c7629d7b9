/*
 * Fills a search result row with the result's name and address, resetting both on every bind so a
 * recycled row shows only the item it now holds.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import uk.co.eldavik.flexipass.R;
import uk.co.eldavik.flexipass.main.models.SearchResult;

/** A place found by the search: name and address. */
public class SearchResultRecyclerviewItemRowBinding extends ViewModelBinding<SearchResult> {
    public final TextView nameTextView;
    public final TextView addressTextView;

    /**
     * No LiveData slots, so the row changes only when a new result is set.
     */
    public SearchResultRecyclerviewItemRowBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        nameTextView = root.findViewById(R.id.nameTextView);
        addressTextView = root.findViewById(R.id.addressTextView);
        init(root);
    }

    @Override
    protected void bind(SearchResult result) {
        // Both views are used without null checks, so the layout must carry both ids.
        nameTextView.setText(result.getName());
        addressTextView.setText(result.getAddress());
    }

    public static SearchResultRecyclerviewItemRowBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.search_result_recyclerview_item_row, container, attach);
    }
}
