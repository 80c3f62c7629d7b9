/*
 * ProfileItem describes a menu row, and the adapter draws it with a view type equal to
 * accessoryLayout. SWITCH picks the switch row; 0, the default, or any other value picks the plain
 * row. The whole ProfileItem is bound as the row's view model, so the layout reads icon, title,
 * onClick and checked from it.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.MenuRecyclerviewItemRowBinding
import databinding.MenuRecyclerviewSwitchItemRowBinding

/** A row of the Profile tab's menus: a tap runs onClick; accessoryLayout SWITCH makes it a switch, checked or not. */
class ProfileItem(
    val icon: Int,
    val title: String,
    val onClick: (View) -> Unit,
    val accessoryLayout: Int = 0,
    val checked: Boolean = false
) {
    companion object {
        const val SWITCH = 2
    }
}

class ProfileItemAdapter(private val items: Array<ProfileItem>) : RecyclerView.Adapter<ProfileItemAdapter.Holder>() {
    class Holder(val binding: MenuRecyclerviewItemRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = items.size

    /**
     * Because this value is the view type, RecyclerView never recycles a switch row into a plain
     * one or the reverse.
     */
    override fun getItemViewType(position: Int) = items[position].accessoryLayout

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(parent.context)
        return Holder(if (viewType == ProfileItem.SWITCH) MenuRecyclerviewSwitchItemRowBinding.inflate(inflater, parent, false)
        else MenuRecyclerviewItemRowBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.viewModel = items[position]
        holder.binding.executePendingBindings()
    }
}
