/*
 * Holds the product screen's state and turns user actions into repository calls. A collection
 * started at construction keeps the product list current and clears the loading flag. Saves and
 * deletes run as separate coroutines in the view model scope, and failures reach the screen only
 * through errorMessage. Every change goes through _uiState.update, so concurrent coroutines each
 * modify the latest state rather than overwriting one another.
 */
package com.example.chaoshi.ui.products

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.chaoshi.SupermarketApp
import com.example.chaoshi.data.model.Product
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ProductsViewModel(
    application: Application,
) : AndroidViewModel(application) {
    /**
     * Throws ClassCastException unless the application object is a SupermarketApp.
     */
    private val repository = (application as SupermarketApp).repository

    private val _uiState = MutableStateFlow(ProductsUiState())
    val uiState: StateFlow<ProductsUiState> = _uiState.asStateFlow()

    /**
     * This works only because _uiState is declared above it: Kotlin runs property initializers and
     * init blocks in declaration order.
     */
    init {
        observeProducts()
    }

    fun saveProduct(product: Product) {
        // Validation fails synchronously: it sets an error, starts no coroutine and leaves saving
        // false.
        if (product.name.isBlank()) {
            _uiState.update { it.copy(errorMessage = "商品名称不能为空") }
            return
        }

        if (product.purchasePrice < 0 || product.sellingPrice < 0 || product.stock < 0) {
            _uiState.update { it.copy(errorMessage = "价格和库存不能小于 0") }
            return
        }

        viewModelScope.launch {
            // Clears any earlier error so that a retry does not show a stale message.
            _uiState.update { it.copy(saving = true, errorMessage = null) }
            runCatching { repository.saveProduct(product) }
                .onSuccess {
                    _uiState.update { state -> state.copy(saving = false) }
                }
                .onFailure { throwable ->
                    _uiState.update {
                        it.copy(
                            saving = false,
                            errorMessage = throwable.message ?: "保存商品失败",
                        )
                    }
                }
        }
    }

    /**
     * Only a failure changes state here; a successful delete leaves the state as it is.
     */
    fun deleteProduct(productId: String) {
        viewModelScope.launch {
            runCatching { repository.deleteProduct(productId) }
                .onFailure { throwable ->
                    _uiState.update {
                        it.copy(errorMessage = throwable.message ?: "删除商品失败")
                    }
                }
        }
    }

    fun clearError() {
        _uiState.update { it.copy(errorMessage = null) }
    }

    private fun observeProducts() {
        viewModelScope.launch {
            // catch ends the collection, so after a read error the list keeps its last value and
            // no further updates arrive.
            repository.observeProducts()
                .catch { throwable ->
                    _uiState.update {
                        it.copy(
                            loading = false,
                            errorMessage = throwable.message ?: "读取商品失败",
                        )
                    }
                }
                .collect { products ->
                    _uiState.update { it.copy(products = products, loading = false) }
                }
        }
    }
}
