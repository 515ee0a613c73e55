package com.fenvebex.skeeperpro.view.card

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.FrameLayout
import android.widget.SeekBar
import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.model.MeasureLung

/**
 * Home screen card of the lung measurement: a three-stop frequency seek bar (NORMAL, MIDDLE, WIDE)
 * that reports its stop when the user lets go, and a button.
 */
class LungHomeCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), SeekBar.OnSeekBarChangeListener {

    interface LungHomeCardListener {
        fun onSeekBarStop(frequencyEnum: MeasureLung.FrequencyEnum)
        fun onButtonClick()
    }

    // listener
    private var listener: LungHomeCardListener? = null

    // variable
    private var seekBar: SeekBar
    private var button: Button

    init {
        inflate(context, R.layout.view_lunghomecard, this)

        // attr
        seekBar = findViewById(R.id.seekBar_lungHomeCard_frequency)
        button = findViewById(R.id.button_lungHomeCard)

        // One stop per FrequencyEnum entry.
        seekBar.max = MeasureLung.FrequencyEnum.values().size - 1
        seekBar.setOnSeekBarChangeListener(this)
        button.setOnClickListener { listener?.onButtonClick() }
    }

    fun setListener(listener: LungHomeCardListener?) {
        this.listener = listener
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        listener?.onSeekBarStop(MeasureLung.FrequencyEnum.values()[this.seekBar.progress])
    }
}
