/*
 * Body shared by the product create and update calls, with prices and stock.
 */
package com.example.chaoshi.data.remote

data class ProductUpsertRequest(
    val name: String,
    val purchasePrice: Double,
    val sellingPrice: Double,
    val barcode: String,
    val category: String,
    val stock: Int,
)
