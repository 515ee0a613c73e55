/*
 * Shares one measurement record: the record is passed in or loaded by index, its headset data is
 * written as a WAV file in the cache directory, a PNG summary may also be drawn, and an Android
 * share intent is started through the app's FileProvider. Both shareContent overloads set
 * historyEntity first and then call init, which decides the share type and then calls initShare.
 * The subject, the body text and the image all read the same record and App.profile. The two cache
 * methods act on every entry of cacheDir, not only on the files written here.
 */
package com.fenvebex.skeeperpro.model

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.DisplayMetrics
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentManager
import com.fenvebex.skeeperpro.App
import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.db.HistoryDatabase
import com.fenvebex.skeeperpro.db.HistoryEntity
import com.fenvebex.skeeperpro.db.ProfileEntity
import com.fenvebex.skeeperpro.view.dialog.TwoButtonDialog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ShareContent(private val context: Context) {
    companion object {
        const val WAVE_SAMPLE_RATE : Long = 8000
        const val WAVE_CHANNELS = 1
        /**
         * shouldDeleteShareFiles returns true only when cacheDir holds more entries than this; 7
         * entries gives true, 6 gives false.
         */
        const val MAX_CACHE_SHARE_FILE = 6
    }

    /**
     * Must be set before init runs; the file, text and image helpers read it with !!, so a null
     * record throws there.
     */
    private var historyEntity: HistoryEntity? = null
    /**
     * Type 1 shares the image and the audio, type 0 shares only the audio (see initShare); init
     * overwrites it on every share.
     */
    var shareType: Int = 1

    /**
     * If the DAO finds no record for this index, historyEntity becomes null and the later !! reads
     * throw.
     */
    private fun setHistoryEntity(index: Int) {
        val db: HistoryDatabase = HistoryDatabase.getInstance(context)!!
        historyEntity = db.historyDao().getHistory(index)
    }

    fun shareContent(historyEntity: HistoryEntity, fragmentManager: FragmentManager?) {
        this.historyEntity = historyEntity
        init(fragmentManager)
    }

    fun shareContent(index: Int, fragmentManager: FragmentManager?) {
        setHistoryEntity(index)
        init(fragmentManager)
    }

    /**
     * Without a FragmentManager no dialog can be shown, so type 1 is forced and saved. A stored
     * type is reused. Otherwise the share starts only from a dialog button callback. If App.option
     * itself is null, the dialog path is taken, and the ?. writes in the callbacks change nothing.
     */
    private fun init(fragmentManager: FragmentManager?) {
        if(fragmentManager == null) {
            App.option?.shareType = 1
            App.updateOption()
            shareType = 1
            initShare()
        } else if(App.option?.shareType != null) {
            shareType = App.option?.shareType!!
            initShare()
        } else {
            // Left (OK) picks type 1 and right picks audio only (type 0); each choice is saved
            // through App.updateOption, so later shares skip the dialog.
            val twoButtonDialogListener = object : TwoButtonDialog.TwoButtonDialogListener {
                override fun onLeftButtonClick() {
                    App.option?.shareType = 1
                    App.updateOption()
                    shareType = 1
                    initShare()
                }

                override fun onRightButtonClick() {
                    App.option?.shareType = 0
                    App.updateOption()
                    shareType = 0
                    initShare()
                }
            }

            val text = context.getString(R.string.share_warning_dialog_content)
            val leftBtnText = context.getString(R.string.OK)
            val rightBtnText = context.getString(R.string.set_share_type_only_audio)
            val twoButtonDialog: TwoButtonDialog = TwoButtonDialog(twoButtonDialogListener, text, leftBtnText, rightBtnText)
            twoButtonDialog.show(fragmentManager, "TAG")
        }
    }

    /**
     * The WAV is written first because both branches share it. Only type 1 draws the image, and a
     * shareType other than 0 or 1 writes the WAV but starts no share.
     */
    private fun initShare() {
        val waveFile = getResultWaveFileName(context)
        saveWaveFile(waveFile)
        if(shareType == 0) {
            startShareOnlyAudio(waveFile)
        } else if(shareType == 1) {
            val imageFile = getResultImageFileName(context)
            saveMeasureResultImageFile(imageFile)
            startShareAll(waveFile, imageFile)
        }
    }

    /**
     * The name comes from measureDateTime in hex, so 255 gives "ff_measure.wav"; sharing the same
     * record again overwrites the same file, and a missing time falls back to "0".
     */
    private fun getResultWaveFileName(context: Context): String {
        return context.cacheDir.absolutePath + "/" + (historyEntity?.measureDateTime?.toString(16) ?:  "0") + "_measure.wav"
    }

    /**
     * Uses the same hex stem as the WAV with ".png", falling back to "1".
     */
    private fun getResultImageFileName(context: Context): String {
        return context.cacheDir.absolutePath + "/" + (historyEntity?.measureDateTime?.toString(16) ?: "1") + ".png"
    }

    /**
     * The header from Util.makeWaveHeader is sized to the raw data length and put before the data.
     * An IOException is only logged, and initShare goes on to the share step anyway.
     */
    private fun saveWaveFile(fileName: String) {
        val dataSize = historyEntity!!.headsetData!!.size
        val waveHeader: ByteArray = Util.makeWaveHeader(dataSize)

        val waveData = waveHeader + historyEntity!!.headsetData!!
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(fileName)
            fos.write(waveData)
        } catch(e: IOException) {
            LLog.debug("IOException:" + e)
        } finally {
            fos?.close()
        }
    }

    private fun saveMeasureResultImageFile(imageFile: String) {
        val res: Resources = context.resources
        val metrics: DisplayMetrics = res.displayMetrics
        val density: Float = metrics.density
        val x_pos = 80f
        var y_pos = 160f
        val canvasWidth = 2400
        val canvasHeight = 1800
        val imageTop = 240

        val bitmap: Bitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.RGB_565)
        val canvas: Canvas = Canvas(bitmap)
        val textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint.color = Color.rgb(255, 255, 255)
        // Text size scales with density while the canvas stays fixed, e.g. density 3 gives 90 px.
        textPaint.textSize = Math.round(30 * density).toFloat()

        val title = getExtraSubject()
        val textBounds = Rect()
        textPaint.getTextBounds(title, 0, title.length, textBounds)
        canvas.drawText(title, x_pos, y_pos, textPaint)

        val extraText = getExtraText()
        // The body ends with "\n", so the trailing empty segment still moves y down by 110 but
        // draws nothing.
        for(text in extraText.split("\n")) {
            textPaint.getTextBounds(text, 0, text.length, textBounds)
            y_pos += 110f
            canvas.drawText(text, x_pos, y_pos, textPaint)
        }

        val item: MeasurePoint.Item = MeasurePoint.ordinalToItem(historyEntity!!.measureLocation)
        val measureDrawable: Drawable = res.getDrawable(MeasurePoint.itemToImageResource(item), null)
        val right = 2240
        // The drawable's right edge stays at x=2240; an intrinsic width of 300 gives left = 2240 -
        // 600 = 1640.
        val left = right - measureDrawable.intrinsicWidth * 2
        val top = imageTop
        val bottom = top + measureDrawable.intrinsicHeight * 2
        measureDrawable.bounds = Rect(left, top, right, bottom)
        measureDrawable.draw(canvas)

        val file: File = File(imageFile)
        val os: FileOutputStream = FileOutputStream(file)
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os)
        os.flush()
        os.close()
    }

    private fun startShareAll(waveFile: String, imageFile: String) {
        val intent: Intent = Intent(Intent.ACTION_SEND_MULTIPLE)
        intent.type = "*/*"

        val waveUri = FileProvider.getUriForFile(context, "com.fenvebex.skeeperpro.fileprovider", File(waveFile))
        val imageUri = FileProvider.getUriForFile(context, "com.fenvebex.skeeperpro.fileprovider", File(imageFile))

        val arrayListFileUri: ArrayList<Uri> = ArrayList<Uri>()
        arrayListFileUri.add(imageUri)
        arrayListFileUri.add(waveUri)
        intent.putExtra(Intent.EXTRA_STREAM, arrayListFileUri)

        val title = getExtraSubject()
        val text = getExtraText()
        intent.putExtra(Intent.EXTRA_SUBJECT, title)
        intent.putExtra(Intent.EXTRA_TEXT, text)

        context.startActivity(intent)
    }

    /**
     * Shares one audio stream, wrapped in a chooser titled "share".
     */
    private fun startShareOnlyAudio(waveFile: String) {
        val shareIntent: Intent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "audio/*"

        val waveUri = FileProvider.getUriForFile(context, "com.fenvebex.skeeperpro.fileprovider", File(waveFile))
        shareIntent.putExtra(Intent.EXTRA_STREAM, waveUri)

        context.startActivity(Intent.createChooser(shareIntent, "share"))
    }

    /**
     * measureType 2 picks the lung subject; 1 and any other value pick the heart subject. The
     * profile name may be null.
     */
    private fun getExtraSubject(): String {
        val profile: ProfileEntity? = App.profile
        val extraSubject: String = when(historyEntity!!.measureType) {
            1 -> {
                context.resources.getString(R.string.share_subject_heart, profile?.name)
            }
            2 -> {
                context.resources.getString(R.string.share_subject_lung, profile?.name)
            }
            else -> {
                context.resources.getString(R.string.share_subject_heart, profile?.name)
            }
        }
        return extraSubject
    }

    /**
     * Joins the parts in a fixed order, adding BPM and regularity only for measureType 1. The line
     * breaks the image code splits on must come from these string resources or from the final
     * "\n".
     */
    private fun getExtraText(): String {
        val extraText: StringBuilder = StringBuilder("")
        extraText.append(getSubExtraTextByPatientName())
        extraText.append(getSubExtraTextByDateTime())
        extraText.append(getSubExtraTextByLocation())
        if(historyEntity!!.measureType == 1) {
            extraText.append(getSubExtraTextByBpm())
            extraText.append(getSubExtraTextByRegularity())
        }
        extraText.append(getSubExtraTextByBottom())
        extraText.append("\n")
        LLog.debug(extraText.toString())
        return extraText.toString()
    }

    private fun getSubExtraTextByPatientName(): String {
        val profile: ProfileEntity? = App.profile
        return context.resources.getString(R.string.share_Key_Name, profile?.name)
    }

    private fun getSubExtraTextByDateTime(): String {
        return context.resources.getString(R.string.share_Key_Date, Util.dateLongToShareString(historyEntity!!.measureDateTime))
    }

    /**
     * Turns the stored ordinal into a MeasurePoint.Item and then into its localized label.
     */
    private fun getSubExtraTextByLocation(): String {
        val item: MeasurePoint.Item = MeasurePoint.ordinalToItem(historyEntity!!.measureLocation)
        val measurePoint: String = MeasurePoint.itemToPointString(context.resources, item)
        return context.resources.getString(R.string.share_Key_Location, measurePoint)
    }

    private fun getSubExtraTextByBpm(): String {
        return context.resources.getString(R.string.share_Key_BPM, historyEntity!!.bpm)
    }

    private fun getSubExtraTextByRegularity(): String {
        return context.resources.getString(R.string.share_Key_Regularity, historyEntity!!.regularity)
    }

    /**
     * Joins four fixed resource strings with no separator added here.
     */
    private fun getSubExtraTextByBottom(): String {
        val bottomText = context.resources.getString(R.string.share_Msg_do_not_reply) +
                context.resources.getString(R.string.share_Msg_Manufacturing) +
                context.resources.getString(R.string.share_Msg_Manufacturing_Inquiries) +
                context.resources.getString(R.string.share_Msg_all_rights_reserved)
        return bottomText
    }

    fun shouldDeleteShareFiles(): Boolean {
        val files = context.cacheDir.listFiles()
        LLog.debug("size:" + files.size)
        return (files.size > MAX_CACHE_SHARE_FILE)
    }

    /**
     * Deletes every top-level entry of cacheDir; File.delete fails on a non-empty directory, and
     * that result is ignored.
     */
    fun deleteShareFiles() {
        for(file in context.cacheDir.listFiles()) {
            LLog.debug("file:" + file)
            file.delete()
        }

    }

}
