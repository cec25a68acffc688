package com.example.chaoshi.ui.report

import com.example.chaoshi.data.model.DashboardSummary

/**
 * loading starts true until the first summary or read error arrives.
 */
data class ReportUiState(
    val loading: Boolean = true,
    val summary: DashboardSummary = DashboardSummary(),
    val error: String? = null,
)
