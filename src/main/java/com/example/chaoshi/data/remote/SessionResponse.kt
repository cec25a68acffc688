/*
 * Wrapper for the current-session response, holding only the store session.
 */
package com.example.chaoshi.data.remote

import com.example.chaoshi.data.model.StoreSession

data class SessionResponse(
    val session: StoreSession,
)
