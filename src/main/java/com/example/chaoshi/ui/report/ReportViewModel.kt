/*
 * Exposes report screen state as a StateFlow, fed by the repository's dashboard flow, which is
 * collected once from init in viewModelScope until the ViewModel is cleared. Each emitted summary
 * ends loading and replaces the summary; a failure ends loading with an error message that the UI
 * can dismiss through clearError.
 */
package com.example.chaoshi.ui.report

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.chaoshi.SupermarketApp
import com.example.chaoshi.data.repository.StoreRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 报表页订阅仓库的 observeDashboard 汇总数据
 */
class ReportViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The cast needs the Application to be a SupermarketApp; any other type throws when the
     * ViewModel is created.
     */
    private val repository: StoreRepository = (application as SupermarketApp).repository

    private val _uiState = MutableStateFlow(ReportUiState())
    val uiState: StateFlow<ReportUiState> = _uiState.asStateFlow()

    init {
        observeSummary()
    }

    private fun observeSummary() {
        viewModelScope.launch {
            repository.observeDashboard()
                .catch { e ->
                    _uiState.update {
                        // Once catch runs, the upstream flow has ended, so no more summaries
                        // arrive, but the last summary stays in state.
                        it.copy(
                            loading = false,
                            error = e.message ?: "读取报表失败"
                        )
                    }
                }
                .collect { summary ->
                    _uiState.update {
                        it.copy(loading = false, summary = summary)
                    }
                }
        }
    }

    fun clearError() {
        // Only the error is reset; loading and summary keep their values.
        _uiState.update { it.copy(error = null) }
    }
}
