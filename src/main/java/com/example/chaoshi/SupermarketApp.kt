/*
 * Holds the process-wide StoreRepository, built on first access from this Application as its
 * context.
 */
package com.example.chaoshi

import android.app.Application
import com.example.chaoshi.data.repository.StoreRepository

/**
 * The Application named in the manifest. It holds the one StoreRepository that every screen and
 * view model shares.
 */
class SupermarketApp : Application() {
    val repository: StoreRepository by lazy { StoreRepository(this) }
}
