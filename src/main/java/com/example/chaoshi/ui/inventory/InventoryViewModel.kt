/*
 * Holds the inventory screen's state: a product list streamed from the repository, a search query,
 * a loading flag and an error message. Each collected list is cached in allProducts, and both new
 * lists and query changes re-run the filter, so the published products reflect the latest of both.
 * Stock edits go to the repository in a coroutine, and failures land in the error field until
 * clearError resets it.
 */
package com.example.chaoshi.ui.inventory

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.chaoshi.SupermarketApp
import com.example.chaoshi.data.model.Product
import com.example.chaoshi.data.repository.StoreRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class InventoryViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The cast needs the Application to be a SupermarketApp; any other type throws
     * ClassCastException during construction.
     */
    private val repository: StoreRepository = (application as SupermarketApp).repository
    private val _uiState = MutableStateFlow(InventoryUiState())
    val uiState: StateFlow<InventoryUiState> = _uiState.asStateFlow()
    /**
     * Unfiltered copy of the latest collected list, so a query change can refilter without calling
     * the repository again.
     */
    private var allProducts: List<Product> = emptyList()

    init {
        // Collection starts at construction and runs as long as viewModelScope.
        observeProducts()
    }

    fun updateSearch(query: String) {
        _uiState.update { it.copy(searchQuery = query) }
        publishFilteredProducts()
    }

    fun adjustStock(productId: String, newStock: Int) {
        viewModelScope.launch {
            runCatching {
                // runCatching turns a repository exception into an error message instead of a
                // crash.
                repository.adjustStock(productId, newStock)
            }.onFailure { error ->
                _uiState.update { it.copy(error = error.message ?: "修改库存失败") }
            }
        }
    }

    fun clearError() {
        _uiState.update { it.copy(error = null) }
    }

    private fun observeProducts() {
        viewModelScope.launch {
            // Once catch handles an upstream failure the flow completes, so no further lists
            // arrive.
            repository.observeProducts()
                .catch { error ->
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            error = error.message ?: "读取库存失败"
                        )
                    }
                }
                .collect { list ->
                    allProducts = list
                    _uiState.update { it.copy(isLoading = false) }
                    publishFilteredProducts()
                }
        }
    }

    private fun publishFilteredProducts() {
        // Trimming makes a query like "  milk " match "milk", and a whitespace-only query shows
        // every product.
        val query = _uiState.value.searchQuery.trim()
        val visibleProducts = if (query.isBlank()) {
            allProducts
        } else {
            allProducts.filter { product ->
                product.name.contains(query, ignoreCase = true) ||
                    product.category.contains(query, ignoreCase = true)
            }
        }
        _uiState.update { it.copy(products = visibleProducts) }
    }
}
