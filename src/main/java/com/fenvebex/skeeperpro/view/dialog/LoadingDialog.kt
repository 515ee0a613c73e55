/*
 * An app-compat dialog that only adds a debug log entry each time it starts and stops.
 */
package com.fenvebex.skeeperpro.view.dialog

import android.content.Context
import androidx.appcompat.app.AppCompatDialog
import com.fenvebex.skeeperpro.model.LLog

class LoadingDialog(context: Context) : AppCompatDialog(context) {

    override fun onStart() {
        super.onStart()
        LLog.debug()
    }

    override fun onStop() {
        super.onStop()
        LLog.debug()
    }
}
