// Stand-in for circleprogress's DonutProgress (com.github.lzyzsd.circleprogress): a ring filled by progress / max.
package com.github.lzyzsd.circleprogress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class DonutProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var finishedStrokeWidth = Utils.dp2px(resources, 10f)
        set(value) { field = value; invalidate() }
    var unfinishedStrokeWidth = Utils.dp2px(resources, 10f)
        set(value) { field = value; invalidate() }
    var finishedStrokeColor = Color.rgb(66, 145, 241)
        set(value) { field = value; invalidate() }
    var unfinishedStrokeColor = Color.rgb(204, 204, 204)
        set(value) { field = value; invalidate() }
    var startingDegree = 0
        set(value) { field = value; invalidate() }
    var max = 100
        set(value) { if (value > 0) { field = value; invalidate() } }
    var progress = 0f
        set(value) { field = value.coerceIn(0f, max.toFloat()); invalidate() }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val oval = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = maxOf(finishedStrokeWidth, unfinishedStrokeWidth) / 2
        oval.set(inset, inset, width - inset, height - inset)
        val sweep = progress / max * 360f
        paint.color = unfinishedStrokeColor
        paint.strokeWidth = unfinishedStrokeWidth
        canvas.drawArc(oval, startingDegree + sweep, 360f - sweep, false, paint)
        paint.color = finishedStrokeColor
        paint.strokeWidth = finishedStrokeWidth
        canvas.drawArc(oval, startingDegree.toFloat(), sweep, false, paint)
    }
}
