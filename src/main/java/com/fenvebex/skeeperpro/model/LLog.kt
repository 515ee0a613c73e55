/*
 * Logging helper whose public debug and testPoint calls all have empty bodies, so callers can
 * leave them in place and nothing is printed. The negative TEST constants label the test points,
 * and buildLogMsg formats a message with the caller's location.
 */
package com.fenvebex.skeeperpro.model

import java.util.Locale

object LLog {
    private const val showed = false

    const val TEST_POINT_GOP_FRAME = -1
    const val TEST_POINT_ACTIVITY_ACTION = -2
    const val TEST_POINT_PB_SEQUENCE = -3
    const val TEST_POINT_NI_HELPER = -4
    const val TEST_POINT_DB_Handler = -5
    const val TEST_POINT_MEASURING = -6
    const val TEST_SHARE = -7
    const val TEST_DEVICE = -8
    const val TEST_RESULT_PLAY = -9
    const val TEST_RING_CARD = -10
    const val TEST_TH = -11
    const val TEST_Mul_Device = -12
    const val TEST_UN_REG = -13
    const val TEST_CALLBACK_CM = -14
    const val TEST_MEMORY = -15
    const val TEST_AUDIOPROCESS = -16
    const val TEST_PLAYER_BUFF = -17

    private const val TAG = "YMLog"

    private fun buildLogMsg(message: String): String {
        // Frame 4 is taken to be the caller. Adding or removing a wrapper method between the
        // caller and this line changes which frame is reported.
        val ste = Thread.currentThread().stackTrace[4]

        val sb = StringBuilder()
        sb.append("[")
        sb.append(ste.fileName)
        sb.append("::")
        sb.append(ste.methodName)
        sb.append("#")
        sb.append(String.format(Locale.getDefault(), "%04d", ste.lineNumber)) //fillzero
        sb.append("] ")
        sb.append(message)

        return sb.toString()
    }

    fun debug() {
    }

    fun debug(msg: String) {
    }

    fun testPoint(testPointIndex: Int) {
    }

    fun testPoint(testPointIndex: Int, msg: String) {
    }

    fun testPoint(testPointIndex: Int, msg: Int) {
    }

    fun testPoint(testPointIndex: Int, msg: Int, subMsg: Int) {
    }
}
