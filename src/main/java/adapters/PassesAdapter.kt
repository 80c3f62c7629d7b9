/*
 * Picks one of six row layouts for each pass from its flags. getItemViewType returns the layout
 * resource itself as the view type, and onCreateViewHolder inflates that layout directly. show
 * installs a fresh adapter on every call and toggles the empty state, so no adapter is reused
 * across lists.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.main.models.main.CustomerPass
import databinding.PassRowBinding

/** The rows of one list of the wallet, each in the look its pass's state asks for. */
class PassesAdapter(private val passes: List<CustomerPass>) : RecyclerView.Adapter<PassesAdapter.Holder>() {
    class Holder(val binding: PassRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = passes.size

    override fun getItemViewType(position: Int): Int {
        val pass = passes[position]
        // The checks run in order and the first true flag wins, so an expired pass that also
        // renews automatically still gets the expired row.
        return when {
            pass.isExpired -> R.layout.expired_passes_recyclerview_item_row
            pass.isUpcoming -> R.layout.upcoming_passes_recyclerview_item_row
            pass.isCancelled -> R.layout.active_passes_cancelled_recyclerview_item_row
            pass.autoRenew -> R.layout.active_passes_autorenew_recyclerview_item_row
            pass.showConsumption -> R.layout.active_passes_progress_recyclerview_item_row
            else -> R.layout.active_passes_recyclerview_item_row
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.viewModel = passes[position]
        holder.binding.executePendingBindings()
    }

    companion object {
        /** Shows the passes in the list, or the empty state when there are none. */
        @JvmStatic
        fun show(list: RecyclerView, emptyContainer: View, passes: List<CustomerPass>) {
            list.adapter = PassesAdapter(passes)
            // Only the empty container is toggled; the list stays visible even when it has no
            // rows.
            emptyContainer.visibility = if (passes.isEmpty()) View.VISIBLE else View.GONE
        }
    }
}
