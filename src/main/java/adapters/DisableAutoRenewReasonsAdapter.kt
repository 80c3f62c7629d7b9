/*
 * Shows a replaceable list of reasons and passes each tap to onChoose; the adapter keeps no
 * selection of its own.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import uk.co.eldavik.flexipass.main.models.main.DisableReason
import databinding.DisableAutoRenewReasonItemRowBinding

/** The reasons for disabling auto-renew; a tap chooses one. */
class DisableAutoRenewReasonsAdapter(private val onChoose: (DisableReason) -> Unit) :
    RecyclerView.Adapter<DisableAutoRenewReasonsAdapter.Holder>() {
    class Holder(val binding: DisableAutoRenewReasonItemRowBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Assigning a new list redraws every row at once; an empty list shows no rows.
     */
    var reasons: List<DisableReason> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = reasons.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(DisableAutoRenewReasonItemRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val reason = reasons[position]
        holder.binding.viewModel = reason
        holder.binding.executePendingBindings()
        holder.binding.root.setOnClickListener {
            // onChoose runs before the redraw, so any change it makes to the reason objects shows
            // when the rows rebind.
            onChoose(reason)
            notifyDataSetChanged()
        }
    }
}
