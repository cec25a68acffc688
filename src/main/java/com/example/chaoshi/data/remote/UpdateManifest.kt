/*
 * Update manifest read from update.json; only version code, version name and APK URL lack Kotlin
 * defaults.
 */
package com.example.chaoshi.data.remote

data class UpdateManifest(
    val versionCode: Long,
    val versionName: String,
    val apkUrl: String,
    val title: String? = null,
    val message: String? = null,
    val force: Boolean = false,
    val sha256: String? = null,
    val publishedAt: String? = null,
)
