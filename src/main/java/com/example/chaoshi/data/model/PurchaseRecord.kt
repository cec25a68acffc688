/*
 * Records one stock purchase; totalCost is stored as given and is not computed here from quantity
 * times unitCost.
 */
package com.example.chaoshi.data.model

data class PurchaseRecord(
    val id: String = "",
    val productId: String = "",
    val productName: String = "",
    val quantity: Int = 0,
    val unitCost: Double = 0.0,
    val totalCost: Double = 0.0,
    val operatorPhone: String = "",
    val createdAt: Long = System.currentTimeMillis()
)
