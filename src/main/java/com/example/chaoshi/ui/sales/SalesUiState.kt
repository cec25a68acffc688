/*
 * Immutable snapshot of the sales screen; it starts loading on today's date key with no records,
 * and each change replaces it with a copy.
 */
package com.example.chaoshi.ui.sales

import com.example.chaoshi.data.model.SalesRecord
import com.example.chaoshi.util.AppDateUtils

data class SalesUiState(
    val dateKey: String = AppDateUtils.todayKey(),
    val recentSales: List<SalesRecord> = emptyList(),
    val operatorPhone: String = "",
    val loading: Boolean = true,
    val saving: Boolean = false,
    val errorMessage: String? = null,
)
