/*
 * Binds each reason into a row and keeps a single choice by flipping the checked flag on the
 * shared reason objects, then redrawing every row.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import uk.co.eldavik.flexipass.main.models.profile.DisableReason
import databinding.AccountDeletionReasonRecyclerviewItemBinding

/** The reasons for leaving; a tap chooses one (checked) and tells onChoose. */
class AccountDeletionReasonsAdapter(private val reasons: List<DisableReason>, private val onChoose: (DisableReason) -> Unit) :
    RecyclerView.Adapter<AccountDeletionReasonsAdapter.Holder>() {
    class Holder(val binding: AccountDeletionReasonRecyclerviewItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = reasons.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(AccountDeletionReasonRecyclerviewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val reason = reasons[position]
        holder.binding.viewModel = reason
        holder.binding.executePendingBindings()
        holder.binding.root.setOnClickListener {
            // Marks only the reasons equal to the tapped one; tapping the second of three gives
            // false, true, false.
            reasons.forEach { it.checked = it == reason }
            // All rows rebind, so the previous choice loses its mark before onChoose hears of the
            // new one.
            notifyDataSetChanged()
            onChoose(reason)
        }
    }
}
