/*
 * Binds each search result into a row and forwards taps to onClick. On tap, the result is read
 * again using the position captured at bind time.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import uk.co.eldavik.flexipass.main.models.SearchResult
import databinding.SearchResultRecyclerviewItemRowBinding

/** Rows of the places found; a tap hands the place on. */
class SearchResultAdapter(private val results: List<SearchResult>, private val onClick: (SearchResult) -> Unit) :
    RecyclerView.Adapter<SearchResultAdapter.Holder>() {
    class Holder(val binding: SearchResultRecyclerviewItemRowBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * An empty list shows no rows, so no tap can occur.
     */
    override fun getItemCount() = results.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(SearchResultRecyclerviewItemRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.viewModel = results[position]
        holder.binding.executePendingBindings()
        // The adapter never replaces results, so the position captured here still finds the same
        // result when tapped.
        holder.binding.root.setOnClickListener { onClick(results[position]) }
    }
}
