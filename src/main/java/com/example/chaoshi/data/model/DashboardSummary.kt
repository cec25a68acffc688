/*
 * Groups today's and this month's money totals, each defaulting to zero when unset.
 */
package com.example.chaoshi.data.model

data class DashboardSummary(
    val todayProfit: Double = 0.0,
    val monthProfit: Double = 0.0,
    val totalInventoryCost: Double = 0.0,
    val todaySales: Double = 0.0,
    val monthSales: Double = 0.0,
    val todayPurchase: Double = 0.0
)
