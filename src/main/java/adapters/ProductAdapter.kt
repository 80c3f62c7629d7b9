/*
 * Shows a replaceable list of products and marks each row selected from the product's own
 * isSelected flag. A tap only reaches onClick, so the highlight changes when a new list is
 * submitted or the rows rebind.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import uk.co.eldavik.flexipass.main.models.Product
import databinding.ProductRecyclerviewItemRowBinding

/** Rows of a car park's products, the chosen one selected; a tap hands the product on. */
class ProductAdapter(private val onClick: (Product) -> Unit) : RecyclerView.Adapter<ProductAdapter.Holder>() {
    class Holder(val binding: ProductRecyclerviewItemRowBinding) : RecyclerView.ViewHolder(binding.root)

    private var products: List<Product> = emptyList()

    fun submitList(list: List<Product>) {
        products = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = products.size

    /**
     * Item ids come from the hash of the product id; RecyclerView uses them only when stable ids
     * are enabled.
     */
    override fun getItemId(position: Int) = products[position].id.hashCode().toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ProductRecyclerviewItemRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val product = products[position]
        holder.binding.viewModel = product
        holder.binding.executePendingBindings()
        // Set after binding, from the flag's value at bind time.
        holder.binding.root.isSelected = product.isSelected
        holder.binding.root.setOnClickListener { onClick(product) }
    }
}
