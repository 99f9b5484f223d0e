package com.obralix.weather

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command (not a test, skipped by surefire): starts the Application named in the manifest, points the
 * app's weather domain setting at the local stub server, runs the startup initializers and the launcher activity,
 * lets it run, prints every visible view with its text and writes target/screenshots/launch.png.
 *   mvn -q test -Dtest=AppLauncher [-Dlaunch.runMs=10000] [-Dlaunch.place="21.03,105.85,Hanoi, Vietnam"]
 * (launch.place: a returning user with that place saved; without it, a first start)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LazyApplication(LazyLoad.ON)
class AppLauncher {
    @Test
    fun launch() {
        StartHarness.start(System.getProperty("launch.place"))
        val activity: Activity = StartHarness.launch(0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(System.getProperty("launch.runMs", "10000").toLong()))
        val root = activity.window.decorView
        val sb = StringBuilder("=== screen of ${activity.javaClass.simpleName} (${root.width}x${root.height}px) ===\n")
        dump(root, 0, sb)
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        val png = File("target/screenshots/launch.png").absoluteFile
        png.parentFile.mkdirs()
        png.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println(sb.append("=== png: $png ==="))
    }

    private fun dump(v: View, depth: Int, sb: StringBuilder) {
        if (v.visibility != View.VISIBLE) return
        val text = (v as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        val id = if (v.id > 0) runCatching { " #" + v.resources.getResourceEntryName(v.id) }.getOrDefault("") else ""
        sb.append("  ".repeat(depth)).append(v.javaClass.simpleName).append(id).append(text).append('\n')
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1, sb)
    }
}
