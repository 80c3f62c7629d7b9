/*
 * Holds a replaceable list of payment methods and keeps a single selection by setting isSelected
 * on the card objects themselves before redrawing every row.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import uk.co.eldavik.flexipass.main.models.payments.PaymentMethod
import databinding.ProfilePaymentMethodRecyclerviewItemRowBinding

/** The customer's cards; a tap chooses one (shown selected) and tells onChoose. */
class PaymentMethodsAdapter(private val onChoose: (PaymentMethod) -> Unit) :
    RecyclerView.Adapter<PaymentMethodsAdapter.Holder>() {
    class Holder(val binding: ProfilePaymentMethodRecyclerviewItemRowBinding) : RecyclerView.ViewHolder(binding.root)

    @JvmField
    var items: List<PaymentMethod> = emptyList()

    fun submitList(list: List<PaymentMethod>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * Item ids come from the hash of paymentMethodId, so equal ids always give the same item id.
     * RecyclerView reads them only when stable ids are enabled.
     */
    override fun getItemId(position: Int) = items[position].paymentMethodId.hashCode().toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ProfilePaymentMethodRecyclerviewItemRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val card = items[position]
        holder.binding.viewModel = card
        holder.binding.executePendingBindings()
        holder.binding.root.setOnClickListener {
            // Every card not equal to the tapped one is deselected. All rows then rebind before
            // onChoose runs.
            items.forEach { it.isSelected = it == card }
            notifyDataSetChanged()
            onChoose(card)
        }
    }
}
