/*
 * Pairs a user id with a phone number, both empty by default.
 */
package com.example.chaoshi.data.model

data class StoreSession(
    val uid: String = "",
    val phone: String = ""
)
