/*
 * Request body for the PATCH stock call, holding a single stock integer.
 */
package com.example.chaoshi.data.remote

data class AdjustStockRequest(
    val stock: Int,
)
