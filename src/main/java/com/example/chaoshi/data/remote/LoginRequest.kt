package com.example.chaoshi.data.remote

/**
 * Body of the login call; the phone is already normalized to digits by StoreRepository.
 */
data class LoginRequest(
    val phone: String,
    val password: String,
)
