/*
 * Login result pairing an auth token with the store session.
 */
package com.example.chaoshi.data.remote

import com.example.chaoshi.data.model.StoreSession

data class LoginResponse(
    val token: String,
    val session: StoreSession,
)
