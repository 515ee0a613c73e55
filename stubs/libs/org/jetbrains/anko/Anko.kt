// Stand-in for Anko Commons (org.jetbrains.anko): alert builder, Int.withAlpha and Context.runOnUiThread.
package org.jetbrains.anko

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper

class AlertBuilder(private val context: Context) {
    var title: CharSequence? = null
    var message: CharSequence? = null
    var isCancelable: Boolean = true
    private var positive: Pair<Int, (DialogInterface) -> Unit>? = null

    fun positiveButton(textResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        positive = Pair(textResource, onClicked)
    }

    fun show(): AlertDialog {
        val builder = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(isCancelable)
        positive?.let { (text, onClicked) ->
            builder.setPositiveButton(text) { dialog, _ -> onClicked(dialog) }
        }
        return builder.show()
    }
}

fun Context.alert(init: AlertBuilder.() -> Unit): AlertBuilder = AlertBuilder(this).apply(init)

/** Replaces the alpha byte of this colour. */
fun Int.withAlpha(alpha: Int): Int = (this and 0x00FFFFFF) or ((alpha and 0xFF) shl 24)

/** Runs f on the main thread: at once when already there, else posted to the main looper. */
fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) f() else Handler(Looper.getMainLooper()).post { f() }
}
