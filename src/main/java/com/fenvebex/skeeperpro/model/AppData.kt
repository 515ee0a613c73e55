/*
 * App-wide constants and computed values: ranges for heart rate, decibel and regularity readings,
 * measurement and splash timings, device and Bluetooth identifiers, the audio file format,
 * visualizer colors and timings, and intent keys. The color and visualizer-time values are
 * property getters, so they are computed again on each read.
 */
package com.fenvebex.skeeperpro.model

import android.graphics.Color
import org.jetbrains.anko.withAlpha

const val IS_ORIGIN_RMS = true

const val VAL_HEART_RATE_MIN = 0
const val VAL_HEART_RATE_MAX = 120
const val VAL_DECIBEL_MIN = -100
const val VAL_DECIBEL_MAX = 0
const val VAL_REGULARITY_MIN = 0
const val VAL_REGULARITY_MAX = 100

// UI
val UI_ENUM: UiEnum = UiEnum.BASIC

// preview
const val IS_PREVIEW = false
/**
 * The TIME_ values are in milliseconds; for example, 20000 is the 20 s heart measurement and 18000
 * is an 18 s lung measurement.
 */
const val TIME_DELAY_SPLASH_MILL_SEC = 1000L
const val TIME_MEASURE_COUNTDOWN = 3000L
const val TIME_MEASURE_HEART_20S = 20000L
const val TIME_MEASURE_HEART_30S = 30000L
const val TIME_MEASURE_LUNG_DEEP = 18000L
const val TIME_MEASURE_LUNG_NORMAL = 18000L

// ftp
const val FTP_URL= "files.example"
const val FTP_USER_NAME = "ftp_user"
const val FTP_USER_PW = "YOUR_FTP_PASSWORD"
const val FTP_WEB_LINK_SOUND_DIRECTORY = "hbsounds"

// device
const val PRODUCT_NAME: String = "SM-300"

// bluetooth
const val ENABLE_BLUETOOTH_REQUEST_CODE: Int = 1
const val LOCATION_PERMISSION_REQUEST_CODE: Int = 2
const val SERVICE_UUID = "6e400001-b5a3-f393-e0a9-e50e24dcca9e"

// file
const val WAVE_CHANNELS = 1
/**
 * Audio files are mono (WAVE_CHANNELS is 1) at 8000 samples per second.
 */
const val WAVE_SAMPLE_RATE = 8000L

// ------------------------------------------------------------------------------------------------

// color by visualizer
val visualizerColorByMeasuring: Int
    get() = Color.WHITE.withAlpha(100)

/**
 * The alpha of 100 out of 255 makes this color partly transparent, like the measuring color above.
 */
val visualizerColorByMeasureResult: Int
    get() = Color.argb(100, 61, 20, 117)

/**
 * Evaluates to 187.5, from 1500 × 1000 / 8 / 1000.
 */
val visualizerTimeByHeart: Float
    get() = 1500F * 1000F / 8F / 1000F

val visualizerTimeByLung: Float
    get() = 999F

// ------------------------------------------------------------------------------------------------

// ex) intent
const val KEY_DB_INDEX_INT = "DB_INDEX"

// ex) intent, activity mode
const val KEY_ACTIVITY_MODE_INT = "ACTIVITY_MODE_INT"
/**
 * These are the values stored under KEY_ACTIVITY_MODE_INT.
 */
const val VAL_ACTIVITY_MODE_0 = 0
const val VAL_ACTIVITY_MODE_1 = 1
