/*
 * Records a sales entry with its revenue, cost and other expenses.
 */
package com.example.chaoshi.data.model

data class SalesRecord(
    val id: String = "",
    val dateKey: String = "",
    val revenue: Double = 0.0,
    val cost: Double = 0.0,
    val otherExpense: Double = 0.0,
    val paymentMethod: String = "",
    val note: String = "",
    val operatorPhone: String = "",
    val createdAt: Long = System.currentTimeMillis()
) {
    /**
     * Computed on every read and not stored: revenue 100, cost 60 and otherExpense 5 give 35.
     */
    val profit: Double
        get() = revenue - cost - otherExpense
}
