/*
 * Base for Robolectric screen tests. Before each test it resets lifecycle's cached view-model
 * factory, writes an update manifest and starts StubServer on api_base_url's port; afterwards it
 * stops the server. Helpers log in through LoginActivity, call the server as a second user, pump
 * the main looper until a condition holds and read row texts from a RecyclerView.
 */
package com.example.chaoshi

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.example.chaoshi.ui.login.LoginActivity
import com.example.chaoshi.ui.main.MainActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.File
import java.net.URI
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.StubServer

/**
 * Base of the screen tests: the stub server runs where api_base_url points, and the app is
 * driven as a user drives it, from the launcher activity on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
abstract class AppTest {
    private val gson = Gson()
    protected lateinit var server: StubServer
    /**
     * JUnit makes one test instance per test method, so each test gets its own temp file,
     * rewritten in startServer and removed when the JVM exits.
     */
    protected val updateFile: File = File.createTempFile("update", ".json").apply { deleteOnExit() }
    protected val baseUrl: String by lazy {
        RuntimeEnvironment.getApplication().getString(R.string.api_base_url)
    }

    @Before
    fun startServer() {
        // lifecycle keeps the first Application it sees in a static factory, so view models of
        // later tests would use an earlier test's repository.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
        // versionCode 1 with the APK under the same base URL; the app's own versionCode decides
        // whether an update shows.
        updateFile.writeText("""{"versionCode": 1, "versionName": "1.0.0", "apkUrl": "${baseUrl}app.apk"}""")
        server = StubServer(URI(baseUrl).port, updateFile).start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** Runs the main looper, with real time passing for the network, until the condition holds. */
    protected fun waitUntil(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            // idle runs the queued main-thread tasks, such as coroutine resumptions after a
            // network reply.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            // fail throws and ends the loop; the condition is checked before the deadline, so a
            // late success still passes.
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for $what")
            Thread.sleep(10)
        }
    }

    /** Starts the app from its launcher activity, fills in the login form and presses login. */
    protected fun logIn(phone: String = "13800000000", password: String = "secret"): MainActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<TextView>(R.id.phoneInput).text = phone
        login.findViewById<TextView>(R.id.passwordInput).text = password
        login.findViewById<View>(R.id.loginButton).performClick()
        // The login click completes asynchronously, so the test waits for startActivity instead of
        // checking at once.
        waitUntil("the main screen") { shadowOf(login).peekNextStartedActivity() != null }
        val intent = shadowOf(login).nextStartedActivity
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /** A second client of the server: logs in with its own phone and sends one request. */
    protected fun api(method: String, path: String, body: Any? = null, phone: String = "13900000000"): JsonObject {
        // Logs in on every call, so each request carries a fresh token for that phone.
        val token = call("POST", "api/auth/login", mapOf("phone" to phone, "password" to "other"), null)["token"].asString
        return call(method, path, body, token)
    }

    private fun call(method: String, path: String, body: Any?, token: String?): JsonObject {
        val request = Request.Builder().url(baseUrl + path)
            .method(method, body?.let { gson.toJson(it).toRequestBody("application/json".toMediaType()) })
        token?.let { request.header("Authorization", "Bearer $it") }
        val text = OkHttpClient().newCall(request.build()).execute().use { it.body!!.string() }
        // fromJson returns null for an empty body, which is replaced by an empty object.
        return gson.fromJson(text, JsonObject::class.java) ?: JsonObject()
    }

    /** The texts of the rows that a list shows now. */
    protected fun rowTexts(list: RecyclerView): List<String> {
        // Measuring and laying out at 1080 by 4000 px makes RecyclerView create child views for as
        // many rows as fit.
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
        )
        list.layout(0, 0, 1080, 4000)
        // Each row's TextView texts, in view order, joined with spaces.
        return (0 until list.childCount).map { index -> texts(list.getChildAt(index)).joinToString(" ") }
    }

    /**
     * Walks the view tree depth-first, so text order follows child order; views that are neither
     * text nor groups add nothing.
     */
    protected fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
