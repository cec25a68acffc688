/*
 * Hosts the signed-in main screen of the store app. With no session it sends the user to login;
 * otherwise it shows a toolbar and a bottom navigation whose selection swaps one fragment into the
 * container and sets the matching title. It fetches an update manifest from the repository at
 * start and on demand, and leaves the version comparison and the install to AppUpdateManager. That
 * manager is registered in onCreate, resumed in onResume and unregistered in onDestroy. The
 * updatePromptShown flag keeps automatic checks from prompting more than once per activity
 * instance.
 */
package com.example.chaoshi.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.example.chaoshi.R
import com.example.chaoshi.SupermarketApp
import com.example.chaoshi.data.remote.UpdateManifest
import com.example.chaoshi.data.repository.StoreRepository
import com.example.chaoshi.databinding.ActivityMainBinding
import com.example.chaoshi.ui.inventory.InventoryFragment
import com.example.chaoshi.ui.login.LoginActivity
import com.example.chaoshi.ui.products.ProductsFragment
import com.example.chaoshi.ui.purchase.PurchaseFragment
import com.example.chaoshi.ui.report.ReportFragment
import com.example.chaoshi.ui.sales.SalesFragment
import com.example.chaoshi.update.AppUpdateManager
import com.example.chaoshi.util.toast
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding
    private val repository: StoreRepository by lazy { (application as SupermarketApp).repository }
    private lateinit var updateManager: AppUpdateManager
    /**
     * Set once any update dialog has been shown; it is a plain field, so it is reset whenever the
     * activity is recreated.
     */
    private var updatePromptShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before inflation so a logged-out user never sees the main layout; the early return
        // leaves binding and updateManager uninitialised, which is why the lifecycle methods below
        // test isInitialized.
        if (repository.currentSession() == null) {
            openLogin()
            return
        }

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.subtitle = repository.currentUserPhoneHint()

        updateManager = AppUpdateManager(this)
        updateManager.register()

        binding.bottomNavigation.setOnItemSelectedListener { item ->
            showScreen(item.itemId)
            // Returning true marks the tapped item as the selected one.
            true
        }

        // On first creation, setting selectedItemId fires the listener above, which builds the
        // inventory fragment; after recreation the fragment manager restores the shown fragment,
        // so only the title is reapplied.
        if (savedInstanceState == null) {
            binding.bottomNavigation.selectedItemId = R.id.menu_inventory
        } else {
            updateTitle(binding.bottomNavigation.selectedItemId)
        }

        checkForUpdates(manual = false)
    }

    override fun onResume() {
        super.onResume()
        if (::updateManager.isInitialized) {
            updateManager.resumePendingUpdateIfReady()
        }
    }

    override fun onDestroy() {
        if (::updateManager.isInitialized) {
            updateManager.unregister()
        }
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_check_update -> {
                checkForUpdates(manual = true)
                true
            }
            R.id.action_logout -> {
                // The session is cleared before openLogin finishes this activity, so Back cannot
                // return to the main screen.
                repository.logout()
                toast("已退出登录")
                openLogin()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun showScreen(itemId: Int) {
        // Any id other than the four named ones falls through to the report screen, matching the
        // else branch in updateTitle; a new fragment instance is built on each selection.
        val fragment: Fragment = when (itemId) {
            R.id.menu_inventory -> {
                updateTitle(itemId)
                InventoryFragment()
            }
            R.id.menu_products -> {
                updateTitle(itemId)
                ProductsFragment()
            }
            R.id.menu_purchase -> {
                updateTitle(itemId)
                PurchaseFragment()
            }
            R.id.menu_sales -> {
                updateTitle(itemId)
                SalesFragment()
            }
            else -> {
                updateTitle(itemId)
                ReportFragment()
            }
        }

        // replace removes the previous fragment and nothing is added to the back stack, so Back
        // leaves the activity instead of stepping through tabs.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment)
            .commit()
    }

    private fun openLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    private fun updateTitle(itemId: Int) {
        supportActionBar?.title = when (itemId) {
            R.id.menu_inventory -> getString(R.string.menu_inventory)
            R.id.menu_products -> getString(R.string.menu_products)
            R.id.menu_purchase -> getString(R.string.menu_purchase)
            R.id.menu_sales -> getString(R.string.menu_sales)
            else -> getString(R.string.menu_report)
        }
    }

    private fun checkForUpdates(manual: Boolean) {
        lifecycleScope.launch {
            // runCatching turns any network or parse error into a Result, so a failed check never
            // crashes the coroutine; for automatic checks the failure is silent.
            val result = runCatching { repository.fetchUpdateManifest() }
            if (result.isSuccess) {
                val manifest = result.getOrThrow()
                if (updateManager.isUpdateAvailable(manifest)) {
                    // Automatic checks prompt only once; manual checks always prompt.
                    if (manual || !updatePromptShown) {
                        updatePromptShown = true
                        showUpdateDialog(manifest)
                    }
                } else if (manual) {
                    toast(getString(R.string.message_latest_version))
                }
            }
            if (result.isFailure && manual) {
                // Shows the exception's own message, or the server-busy string when that message
                // is null.
                toast(result.exceptionOrNull()?.message ?: getString(R.string.error_server_busy))
            }
        }
    }

    private fun showUpdateDialog(manifest: UpdateManifest) {
        // Falls back to a fixed label when the installed version name is blank.
        val currentVersion = updateManager.currentVersionName().ifBlank { "当前版本" }
        val title = manifest.title ?: "发现新版本 ${manifest.versionName}"
        val message = buildString {
            append("当前版本：").append(currentVersion)
            append("\n最新版本：").append(manifest.versionName)
            if (!manifest.message.isNullOrBlank()) {
                append("\n\n").append(manifest.message)
            }
        }

        val dialogBuilder = MaterialAlertDialogBuilder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("立即更新") { _, _ ->
                updateManager.startUpdate(manifest)
            }

        // For a forced update there is no "later" button and the dialog cannot be cancelled, so
        // "立即更新" is the only way to close it.
        if (!manifest.force) {
            dialogBuilder.setNegativeButton("稍后再说", null)
        }

        dialogBuilder.setCancelable(!manifest.force)
        dialogBuilder.show()
    }
}
