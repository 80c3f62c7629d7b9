/*
 * Binds each car park into a row and forwards taps to onClick; the adapter takes its list at
 * construction and never replaces it.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import uk.co.eldavik.flexipass.main.models.CarPark
import databinding.SearchCarParkRecyclerviewItemRowBinding

/** Rows of car parks; a tap hands the car park on. */
class CarParkAdapter(private val carParks: List<CarPark>, private val onClick: (CarPark) -> Unit) :
    RecyclerView.Adapter<CarParkAdapter.Holder>() {
    class Holder(val binding: SearchCarParkRecyclerviewItemRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = carParks.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(SearchCarParkRecyclerviewItemRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.viewModel = carParks[position]
        holder.binding.executePendingBindings()
        // The position captured at bind time is used again on tap. Because the adapter never
        // replaces the list, it still points at the same car park.
        holder.binding.root.setOnClickListener { onClick(carParks[position]) }
    }
}
