/*
 * Draws a horizontal scale from 40 to 120 with a thin line, a thicker segment just above it
 * spanning minValue to maxValue, a label every 10 units below, and an indicator bitmap standing on
 * the segment at indicatorValue. setValue stores the values and calls invalidate. onDraw then
 * builds a fresh DrawSupporter, which maps values linearly to pixels from the current view size,
 * with 40 at the left end of the line and 120 at the right.
 */
package com.fenvebex.skeeperpro.view.bar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.model.Util

class BpmBar constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val DP_X_A_LINE_H = 1
    private val DP_X_B_LINE_H = 2
    private val DP_X_MARGIN_H = 52
    private val DP_X_MARGIN_H_TEXT = 16
    private val VAL_X_START = 40
    private val VAL_X_END = 120
    private val VAL_X_SCALE = 10 //テキストの表示に使う
    /**
     * Number of label steps: (120 - 40) / 10 = 8, so onDraw draws 9 labels, 40 through 120.
     */
    private val VAL_X_COUNT = (VAL_X_END - VAL_X_START).div(VAL_X_SCALE)

    private val indicatorBitmap: Bitmap = Util.getBitmapFromVectorDrawable(context, R.drawable.ic_home_indicator_white)
    private var indicatorValue = 70
    private var minValue = 60
    private var maxValue = 80

    private val boxPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.white)

    }
    private val textPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.white)
        textSize = Util.dpToPx2(context, 12).toFloat()
        textAlign = Paint.Align.CENTER
    }

    init {
        invalidate()
    }

    fun setValue(indicatorValue: Int, minValue: Int, maxValue: Int) {
        this.indicatorValue = indicatorValue

        // Only the lower bound is raised to 40 and only the upper bound lowered to 120;
        // indicatorValue is stored as given, so a value outside 40..120 places the indicator past
        // the line ends.
        if (minValue < VAL_X_START) {
            this.minValue = VAL_X_START
        } else {
            this.minValue = minValue
        }

        if (maxValue > VAL_X_END) {
            this.maxValue = VAL_X_END
        } else {
            this.maxValue = maxValue
        }

        invalidate()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        // Built on every draw so its init picks up the view's current width and height after any
        // resize.
        val supporter = DrawSupporter()

        //「 A ライン」（大きい）
        val aLine = supporter.getALineRectF()
        canvas.drawRect(aLine, boxPaint)

        //「 B ライン」（小さい）
        val bLine = supporter.getBLineRectF(minValue, maxValue)
        canvas.drawRect(bLine, boxPaint)

        //テキスト
        for (scaleCount in 0..VAL_X_COUNT) {
            // textPaint is center-aligned, so each label is centered on its step, e.g. scaleCount
            // 2 gives "60" at drawX + 2 * scaleUnitWidth.
            val text = (VAL_X_START + VAL_X_SCALE * scaleCount).toString()
            val textPoint = supporter.getTextPointF(scaleCount)
            canvas.drawText(text, textPoint.x, textPoint.y, textPaint)
        }

        //インディケーター
        val indicatorPoint = supporter.getIndicatorPointF(indicatorValue)
        canvas.drawBitmap(indicatorBitmap, indicatorPoint.x, indicatorPoint.y, null)
    }

    //描画補助
    private inner class DrawSupporter {
        private var drawX: Float = 0F //drawX用のX（除くマージン）
        private var drawY: Float = 0F
        private var drawWidth: Float = 0F //drawXを0地点としたWidth（除くマージン）
        private var drawHeight: Float = 0F
        private var unitWidth: Float = 0F           //単位幅（値）
        private var scaleUnitWidth: Float = 0F      //単位幅（テキストのスケール）

        /**
         * For a drawWidth of 800 px, unitWidth is 800 / 80 = 10 px per value and scaleUnitWidth is
         * 800 / 8 = 100 px per label step; drawY puts the line at the vertical middle.
         */
        init {
            drawWidth = width.toFloat() - Util.dpToPx2(context, DP_X_MARGIN_H)
            drawHeight = height.toFloat()
            // Left inset is half of the 52 dp margin (26 dp) while drawWidth subtracts all 52 dp,
            // leaving about equal space on both sides.
            drawX = Util.dpToPx2(context, DP_X_MARGIN_H.div(2)).toFloat()
            drawY = drawHeight.div(2)
            unitWidth = drawWidth.div(VAL_X_END - VAL_X_START)  //drawRect用
            scaleUnitWidth = drawWidth.div(VAL_X_COUNT)      //テキスト表示用
        }

        fun getALineRectF(): RectF {
            val aLineRectF = RectF()
            val h = Util.dpToPx2(context, DP_X_A_LINE_H)
            aLineRectF.apply {
                left = drawX
                // The thin line hangs down from drawY while the range segment rises up from it, so
                // the two touch without overlapping.
                top = drawY
                right = left + drawWidth
                bottom = drawY + h
            }
            return aLineRectF
        }

        fun getBLineRectF(startValue: Int, endValue: Int): RectF {
            // Shifts values so 40 becomes 0; e.g. min 60 and max 80 with unitWidth 10 px give left
            // drawX + 200 and right drawX + 400.
            return getBLineRectFByZero(startValue - VAL_X_START, endValue - VAL_X_START)
        }

        private fun getBLineRectFByZero(startValueByZero: Int, endValueByZero: Int): RectF {
            val bLineRectF = RectF()
            val h2 = Util.dpToPx2(context, DP_X_B_LINE_H)
            bLineRectF.apply {
                left = drawX + unitWidth * startValueByZero
                top = drawY - h2
                right = drawX + unitWidth * endValueByZero
                bottom = drawY
            }
            return bLineRectF
        }

        fun getTextPointF(scaleCount: Int): PointF {
            val textPoint = PointF()
            textPoint.x = drawX + (scaleUnitWidth * scaleCount)
            // This y is the text baseline, 16 dp below the line.
            textPoint.y = drawY + Util.dpToPx2(context, DP_X_MARGIN_H_TEXT)
            return textPoint
        }

        fun getIndicatorPointF(value: Int): PointF {
            return getIndicatorPointFByZero(value - VAL_X_START)
        }

        private fun getIndicatorPointFByZero(valueByZero: Int): PointF {
            val indicatorPoint = PointF()
            indicatorPoint.x = drawX - indicatorBitmap.width.div(2)
            indicatorPoint.y = drawY - indicatorBitmap.height        //インディケーターの下端をラインに合わせる
            indicatorPoint.x += valueByZero * unitWidth
            // Raises the bitmap by the range segment's height so its bottom rests on top of that
            // segment rather than on the thin line.
            indicatorPoint.y -= Util.dpToPx2(context, DP_X_B_LINE_H)
            return indicatorPoint
        }
    }
}
