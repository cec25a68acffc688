/*
 * Tests the update flow from the menu and from start: the check reads update.json from the server,
 * a newer version opens a dialog, and accepting starts a download whose file is hashed before
 * installing. finishDownload writes the bytes itself and reports completion as the system would;
 * installing waits for permission to install unknown apps.
 */
package com.example.chaoshi.update

import android.app.DownloadManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.platform.app.InstrumentationRegistry
import com.example.chaoshi.AppTest
import com.example.chaoshi.R
import com.example.chaoshi.ui.main.MainActivity
import java.io.File
import java.security.MessageDigest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class UpdateTest : AppTest() {
    /**
     * Only the SHA-256 of these bytes matters to the flow.
     */
    private val apk = "版本 1.1.0".toByteArray()

    /** Puts version 1.1.0 on the server, its APK's hash in upper case. */
    private fun offerUpdate() {
        // Hex digits in upper case, so the hash check must not depend on case.
        val sha = MessageDigest.getInstance("SHA-256").digest(apk).joinToString("") { "%02X".format(it) }
        updateFile.writeText("""{"versionCode": 2, "versionName": "1.1.0", "apkUrl": "${baseUrl}app.apk", "message": "修复问题", "sha256": "$sha"}""")
    }

    private fun updateDialog(): AlertDialog {
        // The check runs asynchronously, so the dialog appears some time after it starts.
        waitUntil("the update dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun AlertDialog.clickUpdate() {
        getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling runs the work the click posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Lets the only download started finish with these bytes, as the system reports it. */
    private fun finishDownload(main: MainActivity, bytes: ByteArray): DownloadManager.Request {
        val downloads = shadowOf(main.getSystemService(DownloadManager::class.java))
        assertEquals(1, downloads.requestCount)
        val request = downloads.getRequest(0)
        File(shadowOf(request).destination.path!!).writeBytes(bytes)
        shadowOf(request).status = DownloadManager.STATUS_SUCCESSFUL
        // The broadcast names download id 0 for the only request.
        main.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L))
        shadowOf(Looper.getMainLooper()).idle()
        return request
    }

    @Test
    fun downloadsAndInstallsANewerVersion() {
        val main = logIn()
        shadowOf(main.packageManager).setCanRequestPackageInstalls(false) // Robolectric keeps it across tests
        shadowOf(main).clickMenuItem(R.id.action_check_update)
        // No newer version is offered yet, so the check reports the app current.
        waitUntil("the up-to-date message") { ShadowToast.getTextOfLatestToast() == "已是最新版本" }

        offerUpdate()
        shadowOf(main).clickMenuItem(R.id.action_check_update)
        val dialog = updateDialog()
        // The message puts the current and latest version names above the server's release note.
        assertEquals("当前版本：1.0.0\n最新版本：1.1.0\n\n修复问题", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.clickUpdate()
        assertEquals("正在下载新版本…", ShadowToast.getTextOfLatestToast())
        val request = finishDownload(main, apk)
        // The download fetches apkUrl exactly as given in update.json.
        assertEquals("${baseUrl}app.apk", shadowOf(request).uri.toString())

        // The app may not install packages yet: the user is sent to allow it.
        assertEquals("请允许安装未知应用后返回继续更新", ShadowToast.getTextOfLatestToast())
        val settings = shadowOf(main).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.action)
        assertEquals("package:com.example.chaoshi", settings.dataString)

        // Allowed, and back in the app: the installer opens on the downloaded file.
        shadowOf(main.packageManager).setCanRequestPackageInstalls(true)
        // Pausing and resuming is how returning from settings reaches the activity; the app then
        // retries the install.
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(main); callActivityOnResume(main) }
        val install = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The file is handed over through a FileProvider content URI, not a file path.
        assertEquals("content://com.example.chaoshi.fileprovider/updates/update.apk", install.dataString)
    }

    @Test
    fun refusesADownloadWithAnotherHash() {
        offerUpdate()
        val main = logIn() // checks on start
        shadowOf(main.packageManager).setCanRequestPackageInstalls(true)
        updateDialog().clickUpdate()
        // These bytes differ from the offered ones, so their hash does not match and nothing is
        // installed.
        finishDownload(main, "被篡改".toByteArray())
        assertEquals("更新下载失败", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)
    }
}
