/*
 * Keeps the purchase screen's state in one StateFlow. Two repository streams started in init feed
 * it: the products list and recent purchases. recordPurchase checks its input against that state,
 * then saves through the repository in viewModelScope. Every writer changes the state through
 * update, so a write from one coroutine does not drop fields set by another. Whichever stream
 * emits or fails first clears loading.
 */
package com.example.chaoshi.ui.purchase

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.chaoshi.SupermarketApp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PurchaseViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The cast throws ClassCastException if the application is not a SupermarketApp.
     */
    private val repository = (application as SupermarketApp).repository
    private val _uiState = MutableStateFlow(
        PurchaseUiState(operatorPhone = repository.currentUserPhoneHint())
    )
    val uiState: StateFlow<PurchaseUiState> = _uiState.asStateFlow()

    init {
        observeProducts()
        observePurchases()
    }

    fun recordPurchase(productId: String, quantity: Int, unitCost: Double) {
        // Checks run in order and stop at the first failure. With quantity 0 and unitCost -1, only
        // the quantity error is shown.
        if (quantity <= 0) {
            _uiState.update { it.copy(errorMessage = "进货数量必须大于 0") }
            return
        }
        if (unitCost < 0) {
            _uiState.update { it.copy(errorMessage = "进货单价不能小于 0") }
            return
        }
        // Only products already in the collected list can be chosen, so an id missing from that
        // list reports the selection error and nothing is saved.
        val product = _uiState.value.products.firstOrNull { it.id == productId } ?: run {
            _uiState.update { it.copy(errorMessage = "请选择商品") }
            return
        }
        viewModelScope.launch {
            // Clears any earlier error before saving; both the success and the failure path reset
            // saving.
            _uiState.update { it.copy(saving = true, errorMessage = null) }
            runCatching {
                // The operator phone is read again at save time rather than taken from uiState.
                repository.recordPurchase(product, quantity, unitCost, repository.currentUserPhoneHint())
            }.onSuccess {
                _uiState.update { state -> state.copy(saving = false) }
            }.onFailure { error ->
                _uiState.update {
                    it.copy(saving = false, errorMessage = error.message ?: "保存进货失败")
                }
            }
        }
    }

    fun clearError() {
        _uiState.update { it.copy(errorMessage = null) }
    }

    private fun observeProducts() {
        viewModelScope.launch {
            repository.observeProducts()
                .catch { error ->
                    _uiState.update {
                        it.copy(loading = false, errorMessage = error.message ?: "读取商品失败")
                    }
                }
                .collect { products ->
                    _uiState.update { state ->
                        state.copy(
                            products = products,
                            operatorPhone = repository.currentUserPhoneHint(),
                            loading = false
                        )
                    }
                }
        }
    }

    private fun observePurchases() {
        viewModelScope.launch {
            repository.observeRecentPurchases()
                .catch { error ->
                    _uiState.update {
                        it.copy(loading = false, errorMessage = error.message ?: "读取进货记录失败")
                    }
                }
                .collect { purchases ->
                    _uiState.update { state ->
                        state.copy(recentPurchases = purchases, loading = false)
                    }
                }
        }
    }
}
