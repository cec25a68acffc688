/*
 * Shows purchase records, one row per record, with product, quantity, unit and total cost,
 * operator phone and creation time; rows are diffed by record id and have no click handling.
 */
package com.example.chaoshi.ui.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.example.chaoshi.data.model.PurchaseRecord
import com.example.chaoshi.databinding.ItemPurchaseRecordBinding
import com.example.chaoshi.util.AppDateUtils
import com.example.chaoshi.util.asMoney

/**
 * diffById keys rows on the record id, so a record whose fields change is rebound rather than
 * reinserted.
 */
class PurchaseRecordAdapter : ListAdapter<PurchaseRecord, PurchaseRecordAdapter.ViewHolder>(diffById { it.id }) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemPurchaseRecordBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(getItem(position))

    class ViewHolder(private val binding: ItemPurchaseRecordBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(record: PurchaseRecord) {
            binding.titleText.text = "${record.productName} × ${record.quantity}"
            // The total is the server's figure, shown as given rather than recomputed here.
            binding.detailText.text = "单价 ${record.unitCost.asMoney()}  合计 ${record.totalCost.asMoney()}  操作人 ${record.operatorPhone}"
            // createdAt is epoch milliseconds, shown as yyyy-MM-dd HH:mm in the device's time
            // zone.
            binding.timeText.text = AppDateUtils.formatDateTime(record.createdAt)
        }
    }
}
