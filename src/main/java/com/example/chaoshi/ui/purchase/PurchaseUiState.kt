/*
 * Holds the screen state that PurchaseFragment renders, starting as loading with no products,
 * purchases or error.
 */
package com.example.chaoshi.ui.purchase

import com.example.chaoshi.data.model.Product
import com.example.chaoshi.data.model.PurchaseRecord

data class PurchaseUiState(
    val products: List<Product> = emptyList(),
    val recentPurchases: List<PurchaseRecord> = emptyList(),
    val operatorPhone: String = "",
    val loading: Boolean = true,
    val saving: Boolean = false,
    val errorMessage: String? = null
)
