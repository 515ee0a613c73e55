/*
 * A compound view shown during measuring. It displays a condition image, a point image with text,
 * and a stop area whose clicks go to an optional listener. It uses the same MeasurePoint mapping
 * as the result bar but a separate mapping for the condition image. The init block binds the views
 * and the stop handler before it applies the NORMAL and HEART_1 defaults.
 */
package com.fenvebex.skeeperpro.view.bar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.model.MeasureCondition
import com.fenvebex.skeeperpro.model.MeasurePoint

class MeasuringSelectedBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):FrameLayout(context, attrs, defStyleAttr) {


    interface BasicListener{
        fun onStopClick()
    }

    //views:
    private lateinit var conditionImageView: ImageView
    private lateinit var pointImageView: ImageView
    private lateinit var pointTextView: TextView
    private lateinit var stopLayout: ConstraintLayout

    /**
     * While this is null, clicks on the stop area do nothing.
     */
    private var listener: BasicListener? = null

    init{
        inflate(getContext(), R.layout.view_measuringselectedbar, this)

        //get views:
        conditionImageView= this.findViewById(R.id.imageView_where_condition)!!
        pointImageView= this.findViewById(R.id.imageView_where_point)!!
        pointTextView= this.findViewById(R.id.textView_where_point)!!
        stopLayout= this.findViewById(R.id.constraintLayout_where_stop)!!
        // The listener is read when the click happens, so a listener set after init still takes
        // effect.
        stopLayout.setOnClickListener {
            listener?.onStopClick()
        }

        //set default:
        setMeasureCondition(MeasureCondition.Item.NORMAL)
        setMeasurePoint(MeasurePoint.Item.HEART_1)
    }


    //listener:
    fun setListener(listener: BasicListener?){
        this.listener = listener
    }


    //condition:
    fun setMeasureCondition(item: MeasureCondition.Item){
        // Uses itemToMeasuringImageResource, a different mapping from
        // itemToMeasureResultImageResource, which MeasureResultSelectedBar uses.
        val resource: Int = MeasureCondition.itemToMeasuringImageResource(item)
        conditionImageView.setImageResource(resource)
    }

    //point:
    fun setMeasurePoint(item: MeasurePoint.Item){
        val pointImageResource: Int = MeasurePoint.itemToImageResource(item)
        setPointImageResource(pointImageResource)
        // The label is resolved through this view's own resources.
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
