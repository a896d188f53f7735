package run

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.google.firebase.provider.FirebaseInitProvider
import channels.ChannelServer
import config.NetworkConfiguration
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * Starts the program as a device would: Robolectric creates the App (App.onCreate), then this opens
 * the manifest's launcher activity and follows the activities it starts until the screen settles.
 * It prints the texts of the screen it reaches and writes a PNG of it (the `screen.png` system
 * property names the file; target/screen.png by default). Unless the `api.url` system property
 * points the app at a running backend, the backend stand-in of stubs/ serves it on a free port; so
 * does the channel server stand-in unless `pusher.url` is set.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {

    @Test
    fun start() {
        if (System.getProperty(NetworkConfiguration.API_URL_PROPERTY) == null) {
            val backend = Backend()
            backend.start(0)
            System.setProperty(NetworkConfiguration.API_URL_PROPERTY, "http://localhost:${backend.port()}/")
            println("Backend stand-in at http://localhost:${backend.port()}/")
        }
        if (System.getProperty(NetworkConfiguration.PUSHER_URL_PROPERTY) == null) {
            val channels = ChannelServer(0, "visitor-standin-pusher-key", "visitor-standin-pusher-secret").startAndWait()
            System.setProperty(NetworkConfiguration.PUSHER_URL_PROPERTY, "http://localhost:${channels.port}/")
            println("Channel server stand-in at http://localhost:${channels.port}/")
        }
        // The manifest's startup providers, which the system creates before the first activity.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.tallafen.visitor.androidx-startup")
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.tallafen.visitor.firebaseinitprovider")
        val app = ApplicationProvider.getApplicationContext<Application>()
        var intent = requireNotNull(app.packageManager.getLaunchIntentForPackage(app.packageName))
        var activity: Activity
        while (true) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, intent).setup().get()
            println("Opened ${type.name}")
            settle { shadowOf(activity).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog()?.isShowing == true }
            intent = shadowOf(activity).nextStartedActivity ?: break
            if (intent.component == null) {
                println("Asked the system to open $intent")
                break
            }
        }
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        val screen = dialog?.window?.decorView ?: activity.window.decorView
        println("Screen texts:")
        texts(activity.window.decorView).forEach { println("  $it") }
        dialog?.window?.decorView?.let { texts(it).forEach { text -> println("  [dialog] $text") } }
        val file = File(System.getProperty("screen.png", "target/screen.png"))
        draw(activity.window.decorView, screen.takeIf { dialog != null }, file)
        println("Wrote ${file.absolutePath}")
    }

    /** Runs the main looper until [done] holds or the screen has been still for a while. */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun draw(root: View, dialog: View?, file: File) {
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        if (dialog != null) {
            canvas.drawColor(Color.argb(128, 0, 0, 0))
            canvas.save()
            canvas.translate((root.width - dialog.width) / 2f, (root.height - dialog.height) / 2f)
            dialog.draw(canvas)
            canvas.restore()
        }
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
