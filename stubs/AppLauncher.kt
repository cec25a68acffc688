// Stand-in for an Android device's launcher: the start command runs this under Robolectric (the
// host here). It starts the stub server where api_base_url points, opens the manifest's launcher
// activity the way Android does, and prints what the first screen shows.
package stubs

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.example.chaoshi.R
import com.google.android.material.textfield.TextInputLayout
import java.io.File
import java.net.URI
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppLauncher {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val server = StubServer(URI(app.getString(R.string.api_base_url)).port, File("stubs/update.json")).start()
        try {
            val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
                ?: error("the manifest names no launcher activity")
            @Suppress("UNCHECKED_CAST")
            val activityClass = Class.forName(intent.component!!.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            println("== ${activityClass.simpleName} ==")
            // Unlike a device launcher, which leaves the started app running, this prints the
            // first screen's visible text once, then the finally block stops the server.
            print(activity.window.decorView, "")
        } finally {
            server.stop()
        }
    }

    private fun print(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        when (view) {
            is TextInputLayout -> println("$indent[${view.hint}: ${view.editText?.text}]")
            is TextView -> if (view.text.isNotBlank()) println("$indent${if (view.isClickable) "(${view.text})" else view.text}")
            is ViewGroup -> (0 until view.childCount).forEach { print(view.getChildAt(it), indent) }
        }
    }
}
