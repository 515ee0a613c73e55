// Stand-in for KProgressHUD (com.kaopiz.kprogresshud): a plain dialog holding a spinning ProgressBar.
package com.kaopiz.kprogresshud

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.widget.ProgressBar

class KProgressHUD private constructor(private val context: Context) {

    enum class Style { SPIN_INDETERMINATE }

    /** SPIN_INDETERMINATE is the only style, and show() always spins. */
    fun setStyle(style: Style): KProgressHUD = this

    fun show(): KProgressHUD {
        Dialog(context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(ProgressBar(context))
            show()
        }
        return this
    }

    companion object {
        @JvmStatic
        fun create(context: Context): KProgressHUD = KProgressHUD(context)
    }
}
