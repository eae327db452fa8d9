/*
 * Launches the app once under Robolectric with native graphics and waits until the Anime tab's
 * calendar list shows items. It then draws the whole window into a PNG under target/, prints the
 * file's path and every on-screen text, and asserts that all the home tab names are among those
 * texts.
 */
package org.solrito.c7j.rec

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (README: `mvn -B -q test -Dtest=StartTest`): the launcher activity against the stubs/
 * server, past the splash to Home on the Anime tab with the server's calendar; then a PNG of the
 * window goes to target/start.png and the texts on screen are printed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    @Test
    fun startsOnHomeWithTheCalendar() {
        val activity = AppDriver.launch()
        val calendar = activity.findViewById<RecyclerView>(R.id.rvTabAnime)
        // The adapter can be null or empty while the calendar request runs; the wait ends only
        // once at least one row exists, so the picture is never of an empty list.
        AppDriver.waitFor { calendar.isShown && (calendar.adapter?.itemCount ?: 0) > 0 }

        val root = activity.window.decorView
        val png = File("target/start.png")
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = AppDriver.texts(root)
        println("Screen: ${png.absolutePath}\n" + texts.joinToString("\n"))

        assertTrue(texts.containsAll(activity.resources.getStringArray(R.array.home_tab_names).toList()))
    }
}
