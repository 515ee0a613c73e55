/*
 * Gathers stateless helpers: conversion between pixels, dp and sp, date formatting, rasterising a
 * drawable to a bitmap, logging the head of a sample array, and saving 16-bit PCM to app-private
 * files with a matching 44-byte WAV header. Saving samples converts shorts to little-endian bytes
 * and then defers to the byte overload, which opens and closes the stream.
 */
package com.fenvebex.skeeperpro.model

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.DisplayMetrics
import android.util.TypedValue
import androidx.core.content.ContextCompat
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object Util {
    fun pxToDp1(context: Context, px: Int): Int {
        // Scales by the screen's physical horizontal dpi over 160 rather than the density bucket,
        // so results can differ from dpToPx2; at xdpi 320 the factor is 2 and 40 px becomes 20 dp.
        val dpi = context.resources.displayMetrics.xdpi / (DisplayMetrics.DENSITY_DEFAULT)
        return Math.round(px / dpi)
    }

    fun dpToPx1(context: Context, dp: Int): Int {
        val px = dp * (context.resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT)
        return Math.round(px)
    }

    fun dpToPx2(context: Context, dp: Int): Int {
        val px = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            context.resources.displayMetrics
        )
        // Truncates instead of rounding, so 10.9 px becomes 10.
        return px.toInt()
    }

    fun spToPx2(context: Context, sp: Int): Int {
        val px =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), context.resources.displayMetrics);
        // COMPLEX_UNIT_SP also applies the user's font scale, so the result can exceed the dp
        // conversion of the same number.
        return px.toInt()
    }

    fun dateToMyDateString(date: Date): String {
        // A fresh formatter per call keeps SimpleDateFormat, which is not thread-safe, from being
        // shared between callers.
        val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())
        return simpleDateFormat.format(date)
    }

    fun dateLongToShareString(dateLong: Long):String {
        val date = Date(dateLong)
        val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
        return simpleDateFormat.format(date)
    }

    fun dateLongToMyDateString(dateLong: Long): String {
        val date = Date(dateLong)
        val simpleDateFormat = SimpleDateFormat("MM/dd", Locale.getDefault())
        return simpleDateFormat.format(date)
    }

    // ex: Saturday, Jul 3, 2021
    fun dateLongToHtmlDateString(dateLong: Long): String {
        val date = Date(dateLong)
        // Locale.ENGLISH keeps day and month names in English whatever the device language.
        val simpleDateFormat = SimpleDateFormat("EEEE, MMM d, yyyy", Locale.ENGLISH)
        return simpleDateFormat.format(date)
    }

    // ex: 03:14:06
    fun dateLongToHtmlTimeString(dateLong: Long): String {
        val date = Date(dateLong)
        val simpleDateFormat = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)
        return simpleDateFormat.format(date)
    }

    fun getBitmapFromVectorDrawable(context: Context, drawableId: Int): Bitmap {
        var drawable = ContextCompat.getDrawable(context, drawableId)
        // The !! throws if no drawable is returned, and drawables without an intrinsic size report
        // -1, which createBitmap rejects.
        val bitmap = Bitmap.createBitmap(
            drawable!!.intrinsicWidth,
            drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
        );
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    fun getRandom(range: Float, start: Float): Float {
        // Uniform in [start, start + range); for range 2 and start -1 the result lies in [-1, 1).
        return (Math.random() * range).toFloat() + start
    }

    fun printArray(title: String, values:ShortArray?) {
        if(values!=null) {
            LLog.debug("$title:values.size:${values.size}")
            var sb = StringBuilder()
            // 0..32 is inclusive, so 33 values are printed and arrays shorter than 33 throw; %04X
            // prints negative shorts in unsigned 16-bit form, so -1 shows as 0xFFFF.
            for(index in 0..32){
                val hex = String.format("0x%04X ", values[index])
                sb = sb.append(hex)
            }
            LLog.debug("$title:values:$sb")
        }
        else{
            LLog.debug("$title:values:null")
        }
    }

    @Throws(IOException::class)
    fun saveFile(activity: Activity, title: String, index: Int, extension: String, data:ShortArray) {
        val dest = ByteArray(data.size*2)
        // Two bytes per sample, low byte first, so 0x1234 is stored as 34 12.
        ByteBuffer.wrap(dest).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(data)
        saveFile(activity, title, index, extension, dest)
    }

    @Throws(IOException::class)
    fun saveFile(activity: Activity, title: String, index: Int, extension: String, data:ByteArray) {
        val filePath = activity.filesDir.absolutePath
        val fileName = "$title-$index.$extension"
        var fos: FileOutputStream? = null
        try {
            // Writes under the app's private files directory as "title-index.extension", replacing
            // any file of that name; a failure is logged and rethrown, and the stream is still
            // closed.
            fos = FileOutputStream("$filePath/$fileName")
            fos.write(data)
        } catch (e: IOException) {
            LLog.debug("IOException:$e")
            throw e
        } finally {
            if (fos != null) {
                fos.close()
            }
        }
    }

    fun makeWaveHeader(totalAudioLen: Int): ByteArray {
        var sampleRate = 8000
        var channels = 1
        // 16 bits × 8000 Hz × 1 channel / 8 gives 16000 bytes per second.
        var byteRate = (16 * sampleRate * channels / 8).toLong()
        // totalAudioLen is the PCM byte count, and the RIFF size adds the 36 header bytes after
        // that field, so one second of audio, 16000 bytes, gives 16036 = 0x3EA4, stored as A4 3E
        // 00 00.
        val totalDataLen = (totalAudioLen + 36).toLong()

        val header = ByteArray(44)

        header[0] = 'R'.code.toByte() // RIFF
        header[1] = 'I'.code.toByte()
        header[2] = 'F'.code.toByte()
        header[3] = 'F'.code.toByte()

        header[4] = (totalDataLen and 0xff).toByte() //數据大小
        header[5] = ((totalDataLen shr 8) and 0xff).toByte()
        header[6] = ((totalDataLen shr 16) and 0xff).toByte()
        header[7] = ((totalDataLen shr 24) and 0xff).toByte()

        LLog.debug(totalAudioLen.toString() + ": ")
        // Bytes are sign-extended before conversion, so a value like 0xA4 logs as "-5c".
        var v0 = header[4].toInt().toString(16)
        LLog.debug("0:$v0")
        var v1 = (header[5].toInt().toString(16))
        LLog.debug("1:$v1")
        var v2 = (header[6].toInt().toString(16))
        LLog.debug("2:$v2")
        var v3 = (header[7].toInt().toString(16))
        LLog.debug("3:$v3")

        header[8] = 'W'.code.toByte() // WAVE
        header[9] = 'A'.code.toByte()
        header[10] = 'V'.code.toByte()
        header[11] = 'E'.code.toByte()

        //FMT Chunk
        header[12] = 'f'.code.toByte() // 'fmt '
        header[13] = 'm'.code.toByte()
        header[14] = 't'.code.toByte()
        header[15] = ' '.code.toByte() //过渡字节

        //数据大小
        header[16] = 16
        header[17] = 0
        header[18] = 0
        header[19] = 0

        //编码方式 1为PCM编码格式
        header[20] = 1
        header[21] = 0

        //通道数
        header[22] = channels.toByte()
        header[23] = 0

        //采样率
        header[24] = (sampleRate and 0xff).toByte()
        header[25] = ((sampleRate shr 8) and 0xff).toByte()
        header[26] = ((sampleRate shr 16) and 0xff).toByte()
        header[27] = ((sampleRate shr 24) and 0xff).toByte()

        //音频数据传送速率,采样率*通道数*采样深度/8
        header[28] = (byteRate and 0xff).toByte()
        header[29] = ((byteRate shr 8) and 0xff).toByte()
        header[30] = ((byteRate shr 16) and 0xff).toByte()
        header[31] = ((byteRate shr 24) and 0xff).toByte()

        //确定系统一次要处理多少个这样字节的数据,确定缓冲区,通道数*采样位数/8
        header[32] = (channels * 16 / 8).toByte()
        header[33] = 0

        //每个样本的数据位数
        header[34] = 16
        header[35] = 0

        //Data chunk
        header[36] = 'd'.code.toByte()
        header[37] = 'a'.code.toByte()
        header[38] = 't'.code.toByte()
        header[39] = 'a'.code.toByte()

        // The data chunk size is the PCM length itself, in the same little-endian order as every
        // multi-byte field here.
        header[40] = (totalAudioLen and 0xff).toByte()
        header[41] = ((totalAudioLen shr 8) and 0xff).toByte()
        header[42] = ((totalAudioLen shr 16) and 0xff).toByte()
        header[43] = ((totalAudioLen shr 24) and 0xff).toByte()

        return header
    }


}
