/*
 * Response body holding one optional server message, null by default.
 */
package com.example.chaoshi.data.remote

data class ApiMessageResponse(
    val message: String? = null,
)
