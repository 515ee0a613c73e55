/*
 * Starts the app the way a launcher would, inside Robolectric. It finds the launcher activity from
 * the package's launch intent, runs it to the resumed state, lays its window out at 1080 by 1920,
 * prints every shown text and draws the window into a PNG. NATIVE graphics mode makes the drawing
 * produce real pixels.
 */
package com.fenvebex.skeeperpro

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * The host's part of starting the app: launches the manifest's launcher activity as Android's
 * launcher would, prints the texts on screen and writes target/start.png. Not part of `mvn test`;
 * run it with `mvn -B -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        // When the system property names a Stethoscope, it is advertised before the activity
        // starts; otherwise nothing is advertised.
        com.fenvebex.standin.Stethoscope.fromSystemProperty()?.advertise()
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<Activity>
        // setup() takes the activity through create, start and resume.
        val activity = Robolectric.buildActivity(launcher, intent).setup().get()
        val root = activity.window.decorView
        // The decor view has no size until it is measured and laid out, and createBitmap below
        // reads root.width and root.height.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        println("Screen: ${launcher.simpleName}")
        printTexts(root)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: target/start.png")
    }

    private fun printTexts(view: View) {
        // A view that is not shown is skipped together with all its children.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
