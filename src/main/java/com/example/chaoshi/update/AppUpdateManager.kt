package com.example.chaoshi.update

import androidx.appcompat.app.AppCompatActivity
import com.example.chaoshi.data.remote.UpdateManifest

// SKELETON: to be written.
class AppUpdateManager(private val activity: AppCompatActivity) {
    fun register() {}
    fun unregister() {}
    fun resumePendingUpdateIfReady() {}
    fun isUpdateAvailable(manifest: UpdateManifest): Boolean = false
    fun currentVersionName(): String = ""
    fun startUpdate(manifest: UpdateManifest) {}
}
