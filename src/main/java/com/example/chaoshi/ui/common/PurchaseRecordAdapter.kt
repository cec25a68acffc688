package com.example.chaoshi.ui.common

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.example.chaoshi.data.model.PurchaseRecord

// SKELETON: to be written.
class PurchaseRecordAdapter(
) : ListAdapter<PurchaseRecord, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<PurchaseRecord>() {
    override fun areItemsTheSame(oldItem: PurchaseRecord, newItem: PurchaseRecord) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: PurchaseRecord, newItem: PurchaseRecord) = oldItem == newItem
}) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(parent.context)) {}
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
}
