/*
 * A compound view that inflates its own layout into itself and shows a measure condition as an
 * image and a measure point as an image with text. Each setter maps an item to resources through
 * MeasureCondition or MeasurePoint and writes the result straight into a child view, so the view
 * keeps no state of its own beyond those children. The init block must bind the children before it
 * applies the defaults, because the setters write to them.
 */
package com.fenvebex.skeeperpro.view.bar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.model.MeasureCondition
import com.fenvebex.skeeperpro.model.MeasurePoint

class MeasureResultSelectedBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):FrameLayout(context, attrs, defStyleAttr) {


    //views:
    private lateinit var conditionImageView: ImageView
    private lateinit var pointImageView: ImageView
    private lateinit var pointTextView: TextView

    init{
        // Passing this as the root attaches the inflated views to this frame, which lets the
        // findViewById calls below find them.
        inflate(getContext(), R.layout.view_measureresultselectedbar, this)

        //get views:
        conditionImageView= this.findViewById(R.id.imageView_where_condition)!!
        pointImageView= this.findViewById(R.id.imageView_where_point)!!
        pointTextView= this.findViewById(R.id.textView_where_point)!!

        //set default:
        setMeasureCondition(MeasureCondition.Item.NORMAL)
        // The view starts out as NORMAL and HEART_1 until a caller sets other items.
        setMeasurePoint(MeasurePoint.Item.HEART_1)
    }

    /*
        conditionImageView
     */
    fun setMeasureCondition(item: MeasureCondition.Item){
        // Uses the result-screen image mapping, not itemToMeasuringImageResource, which
        // MeasuringSelectedBar uses.
        val resource: Int = MeasureCondition.itemToMeasureResultImageResource(item)
        conditionImageView.setImageResource(resource)
    }

    /*
        pointImageView
     */
    fun setMeasurePoint(item: MeasurePoint.Item){
        val pointImageResource: Int = MeasurePoint.itemToImageResource(item)
        setPointImageResource(pointImageResource)
        // The label is resolved through this view's own resources rather than a fixed string.
        val pointText: String = MeasurePoint.itemToString(resources, item)
        setPointText(pointText)
    }

    private fun setPointImageResource(imageResource: Int){
        pointImageView.setImageResource(imageResource)
    }

    private fun setPointText(text: String){
        pointTextView.setText(text)
    }
}
