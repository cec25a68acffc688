/*
 * Body for recording a purchase: product id, quantity and per-unit cost.
 */
package com.example.chaoshi.data.remote

data class PurchaseRequest(
    val productId: String,
    val quantity: Int,
    val unitCost: Double,
)
