/*
 * A compound view that shows a title and a value in two text views taken from its inflated layout.
 * Both views show placeholder text until callers set them.
 */
package com.fenvebex.skeeperpro.view.bar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import com.fenvebex.skeeperpro.R

class MeasureResultTextBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):FrameLayout(context, attrs, defStyleAttr) {

    //views:
    private lateinit var titleTextView: TextView
    private lateinit var valueTextView: TextView


    init{
        inflate(getContext(), R.layout.view_measureresulttextbar, this)


        //get views:
        titleTextView= this.findViewById(R.id.textView_where_title)!!
        valueTextView= this.findViewById(R.id.textView_where_value)!!

        //set default:
        setTitle("Title")
        setValue("Value")
    }


    fun setTitle(title: String){
        titleTextView.setText(title)
    }

    fun setValue(value: String){
        // The separator is added here, so callers pass only the bare value; for example, "72" is
        // shown as ": 72".
        val s = ": "+value
        valueTextView.setText(s)
    }
}
