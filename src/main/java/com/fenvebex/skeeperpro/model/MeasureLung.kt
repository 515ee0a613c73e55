/*
 * Turns the breathing-measurement enums into localized text from Android Resources, using one
 * exhaustive when per conversion. ActionEnum and BreathEnum have display labels, and BreathEnum
 * also has a separate web label looked up by ordinal.
 */
package com.fenvebex.skeeperpro.model

import android.content.res.Resources
import com.fenvebex.skeeperpro.R

object MeasureLung {
    enum class ActionEnum {INHALE, EXHALE, READY}
    enum class BreathEnum {DEEP, NORMAL }
    enum class FrequencyEnum {NORMAL, MIDDLE, WIDE}
    fun actionEnumToStringByMeasuring(resources: Resources, enum: ActionEnum): String {
        return when (enum) {
            ActionEnum.INHALE -> resources.getString(R.string.measuring_Inhale)
            ActionEnum.EXHALE -> resources.getString(R.string.measuring_Exhale)
            ActionEnum.READY -> resources.getString(R.string.measuring_Ready)
        }
    }
    fun breathEnumToStringByMeasuring(resources: Resources, enum: BreathEnum): String {
        return when (enum) {
            BreathEnum.DEEP -> resources.getString(R.string.measuring_Deep_Breath)
            BreathEnum.NORMAL -> resources.getString(R.string.measuring_Normal_Breath)
        }
    }
    /**
     * The ordinal indexes BreathEnum.values(), so 0 gives DEEP and 1 gives NORMAL. Any other value
     * throws ArrayIndexOutOfBoundsException before the when runs.
     */
    fun breathEnumOrdinalToWebString(resources: Resources, ordinal: Int): String {
        return when (BreathEnum.values()[ordinal]) {
            BreathEnum.DEEP -> resources.getString(R.string.web_LUNG_Deep)
            BreathEnum.NORMAL -> resources.getString(R.string.web_LUNG_Normal)
        }
    }

}
