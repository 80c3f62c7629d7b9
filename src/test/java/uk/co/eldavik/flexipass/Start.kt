/*
 * Starts the stub API server and points the app's base URL property at it before launching the
 * manifest's launcher activity, so the app talks to that server. After one idle pass it reads,
 * from each NavHostFragment, the fragment being shown, prints their class names, and renders the
 * decor view into a PNG. The server is stopped in the finally block, so it is stopped even when
 * launch or drawing throws.
 */
package uk.co.eldavik.flexipass

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubserver.ApiServer

/**
 * The start command (README): runs the API server, launches the launcher activity, says which
 * activity and screen show and saves a picture of the window to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        val server = ApiServer.start(0)
        System.setProperty("flexipass.api.base.url", server.baseUrl())
        try {
            val activity = launchApp() as FragmentActivity
            // A check that always holds, so waitUntil runs exactly one idle pass and returns.
            waitUntil { true }
            // Each host's primary navigation fragment is used, or else its last child; hosts
            // showing EmptyFragment are left out.
            val screens = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>()
                .mapNotNull { it.childFragmentManager.primaryNavigationFragment ?: it.childFragmentManager.fragments.lastOrNull() }
                .map { it.javaClass.simpleName }.filter { it != "EmptyFragment" }
            println("API server: ${server.baseUrl()}")
            println("Activity: ${activity.javaClass.name}")
            println("Screen: ${screens.joinToString(", ")}")
            val root = activity.window.decorView
            // The bitmap takes the decor view's laid-out size, and native graphics mode makes draw
            // produce real pixels.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/start.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Picture: ${file.absolutePath}")
        } finally {
            server.stop()
        }
    }
}
