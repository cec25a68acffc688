/*
 * Lists products for management, showing category, purchase and selling price and stock, and
 * routes each row's edit and delete buttons to the caller's callbacks. Rows are matched by product
 * id, so a changed product is rebound in place.
 */
package com.example.chaoshi.ui.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.example.chaoshi.data.model.Product
import com.example.chaoshi.databinding.ItemProductManageBinding
import com.example.chaoshi.util.asMoney

/**
 * The products screen's list: each row shows one product with its edit and delete buttons, which
 * hand the product to [onEdit] and [onDelete].
 */
class ProductManageAdapter(
    private val onEdit: (Product) -> Unit,
    private val onDelete: (Product) -> Unit,
) : ListAdapter<Product, ProductManageAdapter.ViewHolder>(diffById { it.id }) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemProductManageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    // Delegates to the holder so fields and listeners are set in one place.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(getItem(position))

    // Declared inner so bind can reach the enclosing adapter's onEdit and onDelete.
    inner class ViewHolder(private val binding: ItemProductManageBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(product: Product) {
            binding.nameText.text = product.name
            // A blank or whitespace-only category shows as 未分类.
            binding.categoryText.text = "分类：${product.category.ifBlank { "未分类" }}"
            // Purchase price comes first on this row, the reverse of the inventory row.
            binding.priceText.text = "进货价 ${product.purchasePrice.asMoney()}  售价 ${product.sellingPrice.asMoney()}"
            binding.detailText.text = "库存 ${product.stock}"
            // Listeners are set on every bind, so a recycled row acts on the product it shows now.
            binding.editButton.setOnClickListener { onEdit(product) }
            binding.deleteButton.setOnClickListener { onDelete(product) }
        }
    }
}
