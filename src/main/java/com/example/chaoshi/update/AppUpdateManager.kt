/*
 * Drives an in-app update: isUpdateAvailable compares a manifest's versionCode with the installed
 * one, startUpdate enqueues the APK download and stores its id and expected hash, and the
 * download-complete receiver checks that download's status and hash before install. install opens
 * the installer through a FileProvider URI, or first sends the user to the unknown-sources setting
 * and keeps the APK for resumePendingUpdateIfReady. register must come before startUpdate, and
 * unregister must follow once the owner is done.
 */
package com.example.chaoshi.update

import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.content.pm.PackageInfoCompat
import com.example.chaoshi.R
import com.example.chaoshi.data.remote.UpdateManifest
import com.example.chaoshi.util.toast
import java.io.File
import java.security.MessageDigest

/**
 * Downloads a new APK with the system DownloadManager into the app's external files dir and hands
 * it to the system installer. The state lives in this instance only, so a download that finishes
 * after the activity is gone is not installed.
 */
class AppUpdateManager(private val activity: AppCompatActivity) {

    private val downloadManager = activity.getSystemService(DownloadManager::class.java)
    /** The download started by startUpdate, -1 when none is running. */
    private var downloadId = -1L
    /**
     * Set by startUpdate; compared with the file's hex digest ignoring case, so either letter case
     * matches.
     */
    private var expectedSha256: String? = null
    /** A verified APK waiting for the permission to install packages. */
    private var pendingApk: File? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
            // Other apps' downloads and earlier ones of this app are ignored.
            if (id == -1L || id != downloadId) return
            // Cleared first so a repeated broadcast for the same id is ignored.
            downloadId = -1L
            val apk = apkFile()
            // use closes the cursor; an empty cursor, as for a removed download, counts as
            // failure.
            val succeeded = downloadManager.query(DownloadManager.Query().setFilterById(id)).use {
                it.moveToFirst() &&
                    it.getInt(it.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL
            }
            // Without a sha256 in the manifest any completed download is accepted.
            val sha = expectedSha256
            // sha256Of reads the file only when a hash is expected, since && short-circuits.
            if (!succeeded || (sha != null && !sha.equals(sha256Of(apk), ignoreCase = true))) {
                activity.toast(activity.getString(R.string.message_update_failed))
                return
            }
            install(apk)
        }
    }

    /** The completion broadcast comes from the download provider, another app, hence exported. */
    fun register() {
        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        // API 33 added the export flag; older versions take the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            activity.registerReceiver(receiver, filter)
        }
    }

    fun unregister() {
        // Throws IllegalArgumentException if register was not called first.
        activity.unregisterReceiver(receiver)
    }

    /** Installs the APK kept while asking for the permission, once the user has granted it. */
    fun resumePendingUpdateIfReady() {
        val apk = pendingApk ?: return
        // While still denied, the APK stays pending for the next call.
        if (canInstallPackages()) install(apk)
    }

    /**
     * getLongVersionCode combines the major and minor codes; e.g. a manifest at 3 against an
     * installed 2 returns true, and equal codes return false.
     */
    fun isUpdateAvailable(manifest: UpdateManifest): Boolean =
        manifest.versionCode > PackageInfoCompat.getLongVersionCode(packageInfo())

    fun currentVersionName(): String = packageInfo().versionName.orEmpty()

    fun startUpdate(manifest: UpdateManifest) {
        val apk = apkFile()
        // DownloadManager does not overwrite: with an old file in place it would save under
        // another name.
        apk.delete()
        val request = DownloadManager.Request(Uri.parse(manifest.apkUrl))
            .setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, APK_NAME)
        expectedSha256 = manifest.sha256?.takeIf { it.isNotBlank() }
        // A new download drops any APK still waiting for permission.
        pendingApk = null
        // The returned id is what the receiver matches; a later startUpdate replaces it, so only
        // the latest download is installed.
        downloadId = downloadManager.enqueue(request)
        activity.toast(activity.getString(R.string.message_update_downloading))
    }

    /**
     * Opens the system installer, or first the settings page where the user allows this app to
     * install packages; the APK is kept for resumePendingUpdateIfReady.
     */
    private fun install(apk: File) {
        try {
            if (!canInstallPackages()) {
                pendingApk = apk
                activity.toast(activity.getString(R.string.message_update_permission))
                activity.startActivity(
                    Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:${activity.packageName}"))
                )
                return
            }
            pendingApk = null
            // The authority must match a provider declared in the manifest whose paths cover the
            // external files dir, or getUriForFile throws.
            val uri = FileProvider.getUriForFile(activity, AUTHORITY, apk)
            activity.startActivity(
                Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, APK_MIME_TYPE)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            )
        } catch (e: ActivityNotFoundException) {
            activity.toast(activity.getString(R.string.message_update_install_failed))
        }
    }

    /** Before API 26 the REQUEST_INSTALL_PACKAGES permission in the manifest is enough. */
    private fun canInstallPackages(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.O || activity.packageManager.canRequestPackageInstalls()

    @Suppress("DEPRECATION")
    private fun packageInfo() = activity.packageManager.getPackageInfo(activity.packageName, 0)

    private fun apkFile() = File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), APK_NAME)

    /** Hex digest of the file; read on the main thread, which an APK's size allows. */
    private fun sha256Of(file: File): String {
        val digest = MessageDigest.getInstance("SHA-256")
        // forEachBlock reads in chunks, so the whole APK is never held in memory.
        file.forEachBlock { buffer, bytesRead -> digest.update(buffer, 0, bytesRead) }
        // Each byte becomes two lowercase hex digits, so the 32-byte digest yields 64 characters.
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    private companion object {
        const val AUTHORITY = "com.example.chaoshi.fileprovider"
        const val APK_NAME = "update.apk"
        const val APK_MIME_TYPE = "application/vnd.android.package-archive"
    }
}
