/*
 * Shows a plain alert dialog from any thread and reports the user's choice to the callback: 1 for
 * OK, 0 for cancel.
 */
package com.fenvebex.skeeperpro.view.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.model.LLog
import org.jetbrains.anko.runOnUiThread

class CommonDialog {
    companion object {
        fun showDialog(
            context: Context,
            type: Int,
            title: String,
            message: String,
            callback: (result: Int) -> (Unit) = {}
        ) {
            // Anko's runOnUiThread moves the builder onto the main thread, so callers on
            // background threads can use this too.
            context.runOnUiThread {
                LLog.debug("showDialog")
                val builder = AlertDialog.Builder(context)
                builder.setTitle(title)
                builder.setMessage(message)
                builder.setPositiveButton(context.getString(R.string.OK)) { dialogInterface, i ->
                    callback(1)
                }
                // Only type 1 adds cancel; any other type shows OK alone, so the callback then
                // never receives 0.
                if (type == 1) {
                    builder.setNegativeButton(context.getString(R.string.cancel)) {
                            dialogInterface, i ->
                        callback(0)
                    }
                }
                builder.show()
            }

        }
    }
}
