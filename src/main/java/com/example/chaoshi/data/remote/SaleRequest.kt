/*
 * Sale body keyed by a date string, with revenue, cost and expense amounts.
 */
package com.example.chaoshi.data.remote

data class SaleRequest(
    val dateKey: String,
    val revenue: Double,
    val cost: Double,
    val otherExpense: Double,
    val paymentMethod: String,
    val note: String,
)
