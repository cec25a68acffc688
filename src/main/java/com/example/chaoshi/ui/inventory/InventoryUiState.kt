package com.example.chaoshi.ui.inventory

import com.example.chaoshi.data.model.Product

/**
 * products holds only the ones matching searchQuery; isLoading starts true until the first list
 * or read error arrives.
 */
data class InventoryUiState(
    val products: List<Product> = emptyList(),
    val searchQuery: String = "",
    val isLoading: Boolean = true,
    val error: String? = null,
)
