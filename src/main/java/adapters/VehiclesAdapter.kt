/*
 * Shows the vehicles and leaves the choice to the view model. A row looks selected when its id
 * matches the chosen vehicle's id, and a tap asks the view model to choose, then redraws every
 * row.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import uk.co.eldavik.flexipass.main.models.Vehicle
import viewmodels.VehiclesViewModel
import databinding.VehicleRecyclerviewItemRowBinding

/** The Vehicles tab's rows; a tap chooses the vehicle that Edit opens, shown selected. */
class VehiclesAdapter(private val vehicles: List<Vehicle>, private val viewModel: VehiclesViewModel) :
    RecyclerView.Adapter<VehiclesAdapter.Holder>() {
    class Holder(val binding: VehicleRecyclerviewItemRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = vehicles.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(VehicleRecyclerviewItemRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val vehicle = vehicles[position]
        holder.binding.viewModel = vehicle
        holder.binding.executePendingBindings()
        // The comparison is by id, so a different object with the same id still shows as selected.
        holder.binding.root.isSelected = vehicle.id == viewModel.chosenVehicle.value?.id
        holder.binding.root.setOnClickListener {
            viewModel.chooseVehicle(vehicle)
            // Rebinding every row rereads chosenVehicle, which clears the old highlight.
            notifyDataSetChanged()
        }
    }
}
