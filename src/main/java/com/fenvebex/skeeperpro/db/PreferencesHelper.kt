/*
 * Keeps a first-run flag in the private SharedPreferences file "skeeper". The public getter and
 * setter pass the fixed key to two private helpers, which open that file again on each call.
 */
package com.fenvebex.skeeperpro.db

import android.content.Context
import android.content.SharedPreferences

// 앱의 지속적인 정보 저장

object PreferencesHelper {
    private const val NAME = "skeeper"
    const val KEY_FIRST_RUN = "key_first_run"

    fun getFirstRun(context: Context) : Boolean {
        // Returns true until setFirstRun has stored a value, because nothing is written under the
        // key before then.
        return getBoolean(context, KEY_FIRST_RUN, true)
    }

    fun setFirstRun(context: Context, value: Boolean) {
        setBoolean(context, KEY_FIRST_RUN, value)
    }



    private fun getBoolean(context: Context, key: String, defValue: Boolean): Boolean {
        val prefs: SharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
        return prefs.getBoolean(key, defValue)
    }

    private fun setBoolean(context: Context,
                      key: String,
                      value: Boolean) {
        val prefs: SharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
        // commit writes synchronously, so a getFirstRun call right after this sees the new value.
        prefs.edit().putBoolean(key, value).commit()
    }

}
