/*
 * Draws a horizontal 0–100 scale with a label every 10 units, a thin bar split at the current
 * value (blue before it, gray after it) and an indicator bitmap just above the split point.
 * setValue stores the value and asks for a redraw. Each onDraw builds a fresh DrawSupporter, so
 * every position is worked out from the view's width and height at draw time. A horizontal margin
 * is kept, half on each side, so the end labels have room.
 */
package com.fenvebex.skeeperpro.view.bar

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

class AgeBar(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private companion object {
        /**
         * Total horizontal margin in dp, taken from the view width; half of it becomes the left
         * offset of the scale.
         */
        private const val DP_X_MARGIN_H = 52

        /**
         * Drop of the label baseline below the vertical center, in dp.
         */
        private const val DP_X_MARGIN_H_TEXT = 16

        /**
         * Bar thickness in dp; the bar lies entirely above the vertical center.
         */
        private const val DP_X_A_LINE_H = 4

        private const val VAL_X_START = 0

        private const val VAL_X_END = 100

        private const val VAL_X_SCALE = 10

        /**
         * Number of label intervals: 100 / 10 = 10, so 11 labels (0, 10, …, 100) are drawn.
         */
        private const val VAL_X_COUNT = VAL_X_END / VAL_X_SCALE
    }

    // variable
    private val indicatorBitmap: Bitmap

    // paint
    private val backgroundPaint: Paint
    private val blueBoxPaint: Paint
    private val grayBoxPaint: Paint
    private val textPaint: Paint

    // value
    private var indicatorValue: Int

    init {
        indicatorBitmap = Util.getBitmapFromVectorDrawable(
            context,
            R.drawable.ic_measureresult_indicator_blue
        )
        // Starting value shown until setValue is called.
        indicatorValue = 45

        backgroundPaint = Paint().apply { color = ContextCompat.getColor(context, R.color.white) }
        blueBoxPaint = Paint().apply { color = ContextCompat.getColor(context, R.color.blue) }
        grayBoxPaint = Paint().apply { color = ContextCompat.getColor(context, R.color.gray) }
        textPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.black)
            textSize = Util.dpToPx2(context, 12).toFloat()
            textAlign = Paint.Align.CENTER
        }

        invalidate()
    }

    /**
     * Any Int is accepted and not bounded here, so a value outside 0–100 puts the split and the
     * indicator outside the scale.
     */
    fun setValue(value: Int) {
        indicatorValue = value

        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val supporter = DrawSupporter()

        for (i in 0 until VAL_X_COUNT + 1) {
            val value = "${VAL_X_START + i * VAL_X_SCALE}"
            val textPF = supporter.getTextPointF(i)

            canvas.drawText(value, textPF.x, textPF.y, textPaint)
        }

        // The blue part runs from 0 to the value and the gray part from the value to 100, so the
        // two meet exactly at the indicator.
        val blueBoxRectF = supporter.getALineRectF(VAL_X_START, indicatorValue)
        canvas.drawRect(blueBoxRectF, blueBoxPaint)
        val grayBoxRectF = supporter.getALineRectF(indicatorValue, VAL_X_END)
        canvas.drawRect(grayBoxRectF, grayBoxPaint)

        val indicatorPF = supporter.getIndicatorPointF(indicatorValue)
        canvas.drawBitmap(indicatorBitmap, indicatorPF.x, indicatorPF.y, null)
    }

    // supporter
    private inner class DrawSupporter {
        /**
         * Space left for the scale after the margin; with a width that leaves 1000 px, unitWidth
         * is 10 px and scaleUnitWidth is 100 px.
         */
        private var drawWidth: Float
        private var drawHeight: Float
        private var drawX: Float
        private var drawY: Float
        private var unitWidth: Float
        private var scaleUnitWidth: Float

        init {
            drawWidth = this@AgeBar.width.toFloat() - Util.dpToPx2(this@AgeBar.context,
                DP_X_MARGIN_H
            )
            drawHeight = this@AgeBar.height.toFloat()
            // Left edge of the scale, half the margin in from the view's left side.
            drawX = Util.dpToPx2(this@AgeBar.context, DP_X_MARGIN_H / 2).toFloat()
            // Vertical center of the view; the bar, labels and indicator are all placed relative
            // to it.
            drawY = drawHeight / 2
            unitWidth = drawWidth / VAL_X_END
            scaleUnitWidth = drawWidth / VAL_X_COUNT
        }

        fun getTextPointF(scaleCount: Int): PointF {
            val textPF = PointF()
            // Labels are centered on this x because textPaint uses Align.CENTER, so label 5 sits
            // at drawX + 5 * scaleUnitWidth.
            textPF.x = drawX + scaleCount * scaleUnitWidth
            textPF.y = drawY + Util.dpToPx2(this@AgeBar.context, DP_X_MARGIN_H_TEXT)

            return textPF
        }

        fun getALineRectF(startValue: Int, endValue: Int): RectF {
            val rectF = RectF()
            val semiALineHeight = Util.dpToPx2(this@AgeBar.context, DP_X_A_LINE_H)
            // Values map linearly: with unitWidth 10 px, value 45 gives an edge 450 px right of
            // drawX.
            rectF.left = drawX + startValue * unitWidth
            rectF.top = drawY - semiALineHeight
            rectF.right = drawX + endValue * unitWidth
            rectF.bottom = drawY

            return rectF
        }

        /**
         * Centers the bitmap on the value's x and rests its bottom on the top of the bar (center
         * minus bar thickness minus bitmap height).
         */
        fun getIndicatorPointF(indicatorValue: Int): PointF {
            val indicatorPF = PointF()
            // Integer division, so an odd bitmap width shifts the indicator half a pixel off
            // center.
            indicatorPF.x = drawX - (indicatorBitmap.width / 2)
            indicatorPF.y = drawY - indicatorBitmap.height
            indicatorPF.x += indicatorValue * unitWidth
            indicatorPF.y -= Util.dpToPx2(this@AgeBar.context, DP_X_A_LINE_H)

            return indicatorPF
        }
    }
}
