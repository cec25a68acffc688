/*
 * Builds a DiffUtil callback that matches rows by a caller-supplied id and compares their contents
 * with equals.
 */
package com.example.chaoshi.ui.common

import androidx.recyclerview.widget.DiffUtil

/**
 * The lists' diff rule: rows with the same id are the same item, redrawn when any field differs.
 */
fun <T : Any> diffById(id: (T) -> String) = object : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T) = id(oldItem) == id(newItem)

    // Uses T's equals, so any difference it sees triggers a rebind.
    override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
}
