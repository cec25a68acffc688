/*
 * Covers login and the main screen's navigation: a first login, a stored session that skips the
 * form until a fresh server refuses it, logout, wrong and blank passwords, and each navigation
 * item's screen and title. assertFormShown checks that the form waits for input with nothing
 * started.
 */
package com.example.chaoshi

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.example.chaoshi.ui.inventory.InventoryFragment
import com.example.chaoshi.ui.login.LoginActivity
import com.example.chaoshi.ui.main.MainActivity
import com.example.chaoshi.ui.products.ProductsFragment
import com.example.chaoshi.ui.purchase.PurchaseFragment
import com.example.chaoshi.ui.report.ReportFragment
import com.example.chaoshi.ui.sales.SalesFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.StubServer

class LoginTest : AppTest() {
    /**
     * Builds LoginActivity through create, start and resume, as a fresh launch.
     */
    private fun start() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    private fun LoginActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun LoginActivity.submit(phone: String, password: String) {
        findViewById<TextView>(R.id.phoneInput).text = phone
        findViewById<TextView>(R.id.passwordInput).text = password
        findViewById<View>(R.id.loginButton).performClick()
    }
    private fun LoginActivity.assertFormShown() {
        assertTrue(findViewById<View>(R.id.loginButton).isEnabled)
        assertFalse(findViewById<View>(R.id.progressBar).isShown)
        assertNull(shadowOf(this).nextStartedActivity)
        assertFalse(isFinishing)
    }

    @Test
    fun logsInResumesAndLogsOut() {
        // The stub server registers a phone it has not seen with the first password it receives,
        // so any new number logs in.
        val main = logIn("13700000001") // a new phone
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is InventoryFragment)

        val restarted = start() // the session stays in SharedPreferences
        // With a stored session the activity finishes itself and starts MainActivity instead of
        // showing the form.
        waitUntil("session accepted") { restarted.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(restarted).nextStartedActivity.component?.className)

        // A new server knows no token: the stored one is refused.
        server.stop()
        // Started on the same port as before, so the app's requests reach it; after the refusal
        // the form is ready and still holds the remembered phone.
        server = StubServer(URI(baseUrl).port, updateFile).start()
        val refused = start()
        waitUntil("session refused") { refused.findViewById<View>(R.id.loginButton).isEnabled }
        refused.assertFormShown()
        assertEquals("13700000001", refused.text(R.id.phoneInput))

        // Logging out clears the repository's session, so the next LoginActivity shows the form
        // instead of moving on.
        shadowOf(main).clickMenuItem(R.id.action_logout)
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        assertNull((main.application as SupermarketApp).repository.currentSession())
        val form = start()
        shadowOf(Looper.getMainLooper()).idle()
        form.assertFormShown()
    }

    @Test
    fun refusesWrongAndBlankPasswords() {
        // Logging in through the API first registers this phone with its password, so the app's
        // attempt below meets an existing account.
        api("GET", "api/auth/me", phone = "13900000001") // its password is "other"
        val login = start()
        login.submit("13900000001", "wrong")
        waitUntil("the server's answer") { ShadowToast.showedToast("密码错误") }
        login.assertFormShown()
        assertEquals("13900000001", login.text(R.id.phoneInput))
        assertEquals("wrong", login.text(R.id.passwordInput))

        // The toast is checked without waiting, which shows a blank password is refused by the app
        // before any request.
        login.submit("13900000001", "")
        assertTrue(ShadowToast.showedToast(login.getString(R.string.error_invalid_credentials)))
        login.assertFormShown()
    }

    @Test
    fun bottomNavigationSwapsScreenAndTitle() {
        val main = logIn()
        // Inventory comes last, so the loop also checks going back to the first screen.
        listOf(
            Triple(R.id.menu_products, ProductsFragment::class.java, "商品"),
            Triple(R.id.menu_purchase, PurchaseFragment::class.java, "进货"),
            Triple(R.id.menu_sales, SalesFragment::class.java, "销售"),
            Triple(R.id.menu_report, ReportFragment::class.java, "报表"),
            Triple(R.id.menu_inventory, InventoryFragment::class.java, "库存"),
        ).forEach { (item, screen, title) ->
            main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = item
            // Idling runs the fragment transaction the selection queued, before the container is
            // inspected.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(screen, main.supportFragmentManager.findFragmentById(R.id.fragmentContainer)?.javaClass)
            assertEquals(title, main.supportActionBar?.title)
        }
    }
}
