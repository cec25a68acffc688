/*
 * Immutable product screen snapshot, starting as loading with no products, saving or error.
 */
package com.example.chaoshi.ui.products

import com.example.chaoshi.data.model.Product

data class ProductsUiState(
    val products: List<Product> = emptyList(),
    val loading: Boolean = true,
    val saving: Boolean = false,
    val errorMessage: String? = null,
)
