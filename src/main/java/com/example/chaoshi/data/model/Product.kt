/*
 * Describes a stocked item with its purchase and selling prices.
 */
package com.example.chaoshi.data.model

data class Product(
    val id: String = "",
    val name: String = "",
    val purchasePrice: Double = 0.0,
    val sellingPrice: Double = 0.0,
    val barcode: String = "",
    val category: String = "",
    val stock: Int = 0,
    val updatedAt: Long = System.currentTimeMillis()
)
