package com.fenvebex.skeeperpro.view.audio.visualizer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.min

/**
 * Level bars that scroll from right to left: each added level becomes the rightmost bar, and the
 * view keeps as many levels as bars of meteringLevelBarWidth fit across its width. A level is a
 * fraction of the view's height, drawn centred on the middle line; its sign is ignored. Levels may
 * be added from any thread.
 */
class LineBarVisualizer2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // Width of one bar in px. While it is 0 no level is kept.
    var meteringLevelBarWidth: Float = 0F

    private val levels = ArrayList<Float>()
    private var running = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setColor(color: Int) {
        paint.color = color
    }

    /**
     * Applies a changed bar width or colour to the levels already kept.
     */
    fun init() {
        synchronized(levels) { trim() }
        invalidate()
    }

    /**
     * Levels are taken only between start and stop.
     */
    fun start() {
        running = true
    }

    fun stop() {
        running = false
    }

    fun clear() {
        synchronized(levels) { levels.clear() }
        postInvalidate()
    }

    fun add(level: Float) {
        if (!running) return
        synchronized(levels) {
            levels.add(level)
            trim()
        }
        postInvalidate()
    }

    // Drops the oldest levels beyond the number of bars that fit.
    private fun trim() {
        val count = if (meteringLevelBarWidth > 0F) ceil(width / meteringLevelBarWidth).toInt() else 0
        while (levels.size > count) levels.removeAt(0)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (meteringLevelBarWidth <= 0F) return
        // A gap of 40% of the bar width keeps neighbouring bars apart.
        paint.strokeWidth = meteringLevelBarWidth * 0.6F
        val centerY = height / 2F
        synchronized(levels) {
            for (i in levels.indices) {
                val x = width - (levels.size - i - 0.5F) * meteringLevelBarWidth
                val half = min(abs(levels[i]), 1F) * centerY
                canvas.drawLine(x, centerY - half, x, centerY + half, paint)
            }
        }
    }
}
