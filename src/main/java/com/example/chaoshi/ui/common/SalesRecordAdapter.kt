/*
 * Shows sales records as rows: the day key and payment method as the title, the money figures
 * below, then operator and time; rows are diffed by record id and are not clickable.
 */
package com.example.chaoshi.ui.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.example.chaoshi.data.model.SalesRecord
import com.example.chaoshi.databinding.ItemSalesRecordBinding
import com.example.chaoshi.util.AppDateUtils
import com.example.chaoshi.util.asMoney

class SalesRecordAdapter : ListAdapter<SalesRecord, SalesRecordAdapter.ViewHolder>(diffById { it.id }) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemSalesRecordBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(getItem(position))

    class ViewHolder(private val binding: ItemSalesRecordBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(record: SalesRecord) {
            binding.titleText.text = "${record.dateKey}  ${record.paymentMethod}"
            // Each figure is read from the record; profit is the record's own derived value, the
            // same rule the sales form uses for its hint.
            binding.detailText.text = buildString {
                append("营业额 ${record.revenue.asMoney()}  成本 ${record.cost.asMoney()}  ")
                append("其他支出 ${record.otherExpense.asMoney()}  利润 ${record.profit.asMoney()}")
                // A blank note adds no line.
                if (record.note.isNotBlank()) append("\n备注：${record.note}")
            }
            // The time is formatted from createdAt milliseconds, as on the purchase rows.
            binding.timeText.text = "操作人 ${record.operatorPhone}  ${AppDateUtils.formatDateTime(record.createdAt)}"
        }
    }
}
