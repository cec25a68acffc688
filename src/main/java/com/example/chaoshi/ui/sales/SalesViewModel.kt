/*
 * Drives the sales screen by holding one SalesUiState in a StateFlow that every action replaces
 * through copy. Construction starts a collector of the repository's recent sales, which clears the
 * loading flag and refreshes the operator phone on each emission. recordSale checks the amounts,
 * then saves on viewModelScope against the state's date key, sets the saving flag for the duration
 * and keeps any failure message until clearError.
 */
package com.example.chaoshi.ui.sales

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.chaoshi.SupermarketApp
import com.example.chaoshi.data.repository.StoreRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update

class SalesViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = (application as SupermarketApp).repository
    private val _uiState = MutableStateFlow(
        SalesUiState(operatorPhone = repository.currentUserPhoneHint()),
    )
    val uiState: StateFlow<SalesUiState> = _uiState.asStateFlow()

    init {
        observeSales()
    }

    fun updateDate(dateKey: String) {
        _uiState.update { it.copy(dateKey = dateKey) }
    }

    fun recordSale(
        revenue: Double,
        cost: Double,
        otherExpense: Double,
        paymentMethod: String,
        note: String,
    ) {
        // Negative amounts are rejected before any coroutine starts, so saving stays false; zero
        // is accepted.
        if (revenue < 0 || cost < 0 || otherExpense < 0) {
            _uiState.update { it.copy(errorMessage = "金额不能小于 0") }
            return
        }
        viewModelScope.launch {
            // Clearing the old error here means a retry hides a stale message while the save runs.
            _uiState.update { it.copy(saving = true, errorMessage = null) }
            runCatching {
                // The date key is read when this block runs, so an updateDate call after that
                // point does not change this save.
                repository.recordSale(
                    dateKey = _uiState.value.dateKey,
                    revenue = revenue,
                    cost = cost,
                    otherExpense = otherExpense,
                    paymentMethod = paymentMethod,
                    note = note,
                    operatorPhone = repository.currentUserPhoneHint(),
                )
            }.onSuccess {
                _uiState.update { it.copy(saving = false) }
            }.onFailure { error ->
                _uiState.update { it.copy(saving = false, errorMessage = error.message ?: "保存销售失败") }
            }
        }
    }

    fun clearError() {
        _uiState.update { it.copy(errorMessage = null) }
    }

    private fun observeSales() {
        viewModelScope.launch {
            repository.observeRecentSales()
                .catch { error ->
                    _uiState.update { it.copy(loading = false, errorMessage = error.message ?: "读取销售记录失败") }
                }
                .collect { records ->
                    _uiState.update {
                        // The phone hint is read again on each emission so the state follows the
                        // current user.
                        it.copy(
                            loading = false,
                            recentSales = records,
                            operatorPhone = repository.currentUserPhoneHint(),
                        )
                    }
                }
        }
    }
}
