/*
 * Binds each Product as an inventory row showing category, both prices, stock and stock value,
 * diffed by product id, and reports row taps to the caller.
 */
package com.example.chaoshi.ui.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.example.chaoshi.data.model.Product
import com.example.chaoshi.databinding.ItemProductInventoryBinding
import com.example.chaoshi.util.asMoney

/** Inventory rows; a tap on a row hands its product to onClick. */
class InventoryAdapter(
    private val onClick: (Product) -> Unit,
) : ListAdapter<Product, InventoryAdapter.ViewHolder>(diffById { it.id }) {
    class ViewHolder(val binding: ItemProductInventoryBinding) : RecyclerView.ViewHolder(binding.root)

    // Inflated with attachToRoot false because RecyclerView attaches the row itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemProductInventoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        /**
         * getItem reads the list last passed to submitList.
         */
        val product = getItem(position)
        with(holder.binding) {
            nameText.text = product.name
            categoryText.text = "分类：${product.category}"
            // Both prices go through asMoney, two decimals after a ¥ sign, e.g. 2.5 shows as
            // ¥2.50.
            priceText.text = "售价 ${product.sellingPrice.asMoney()} · 进价 ${product.purchasePrice.asMoney()}"
            stockText.text = "库存：${product.stock}"
            // The stock's value at purchase price.
            amountText.text = "库存金额：${(product.stock * product.purchasePrice).asMoney()}"
            // The listener is replaced on every bind, so a recycled row reports the product it
            // shows now.
            root.setOnClickListener { onClick(product) }
        }
    }
}
