/*
 * Shows a measuring card with a frame-animated center image, a donut ring driven by a background
 * timer, and action and breath labels. The constructor inflates the layout, binds the views and
 * sets up the ring. startRingAnimation then resets the ring and starts a fixed-rate timer. Each
 * tick adds to a shared counter and posts the derived progress to the main thread through a
 * coroutine. The timer stops itself after maxRingPeriod/progressPeriod ticks, and
 * stopRingAnimation can end it sooner.
 */
package com.fenvebex.skeeperpro.view.card

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.github.lzyzsd.circleprogress.DonutProgress
import com.github.lzyzsd.circleprogress.Utils
import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.model.LLog
import com.fenvebex.skeeperpro.model.MeasureLung

import java.util.Timer

import kotlin.concurrent.timer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MeasuringLungRingCard : FrameLayout{
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // inflate layout
        inflate(context, R.layout.view_measuring_lungringcard, this)

        // binding view
        animationImageView = findViewById(R.id.imageView_measuring_animation)
        donutProgress = findViewById(R.id.donutProgress_measuring)
        actionTextView = findViewById(R.id.textView_measuring_action)
        breathTextView = findViewById(R.id.textView_measuring_breath)

        // init
        animationDrawable = animationImageView.background as AnimationDrawable
        initDonutProgress()
    }

    // Measuring Timer
    private var progressPeriodCount = 0
    private var progressTimer: Timer? = null
    /**
     * Both values are in milliseconds. With these defaults the timer runs for 30000/200 = 150
     * ticks.
     */
    private var maxRingPeriod = 30000
    private var progressPeriod = 200

    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    private lateinit var animationImageView: ImageView
    private lateinit var donutProgress: DonutProgress
    private lateinit var actionTextView: TextView
    private lateinit var breathTextView: TextView
    private lateinit var animationDrawable: AnimationDrawable

    private fun initDonutProgress() {
        // ring 두께 설정
        donutProgress.finishedStrokeWidth = Utils.dp2px(resources, 2f)
        donutProgress.unfinishedStrokeWidth = Utils.dp2px(resources, 2f)

        // ring의 색상 설정
        donutProgress.finishedStrokeColor = Color.argb(255, 255, 255, 255)
        donutProgress.unfinishedStrokeColor = Color.argb(0, 255, 255, 255)

        // ring 시작 각도 설정
        donutProgress.startingDegree = -90 // 가장 윗부분이 0이 되도록

        // startRingAnimation replaces this max with 3000 before the timer runs.
        donutProgress.max = 60000 // 1분 = 60,000ms
        donutProgress.progress = 0f
    }

    fun setProgress(progress: Int){
        donutProgress.progress = progress.toFloat()
    }

    fun setAction(ae: MeasureLung.ActionEnum){
        actionTextView.text = MeasureLung.actionEnumToStringByMeasuring(resources, ae)
    }

    fun setBreath(be: MeasureLung.BreathEnum){
        breathTextView.text = MeasureLung.breathEnumToStringByMeasuring(resources, be)
    }

    // Animation of center image
    fun startCenterImageAnimation() {
        animationDrawable.start()
    }
    fun stopCenterImageAnimation() {
        animationDrawable.stop()
    }

    // Animation of ring progress
    fun startRingAnimation() {
        LLog.testPoint(LLog.TEST_RING_CARD)
        // Keeps a second timer from starting while one is active. Both stop paths null the field,
        // so the animation can start again after a stop or after the timer reaches its limit.
        if (progressTimer != null) return

        // With a 200 ms period, the ring fills at tick 15 (15 × 200 = 3000), about 2.8 s after the
        // start.
        donutProgress.max = 3000
        donutProgress.progress = 0f

        startProgressTimer()
    }
    fun stopRingAnimation(){
        LLog.testPoint(LLog.TEST_RING_CARD)

        stopProgressTimer()
    }

    fun initProgressPeriodCount(){
        // Locked as the timer's increment is, so neither the reset nor a tick is lost.
        synchronized(this) { progressPeriodCount = 0 }
    }

    private fun startProgressTimer(){
        progressPeriodCount = 0

        // Has no name, is not a daemon and starts with zero delay, so the first tick runs at once
        // and shows 200. The block runs on the timer's own thread, not the UI thread.
        progressTimer = timer(null, false, 0L, progressPeriod.toLong()) {
            synchronized(this@MeasuringLungRingCard) { progressPeriodCount++ }

            // Every tick past 15 is clamped to max, so the ring stays full until the timer stops.
            var refProgress = progressPeriodCount * progressPeriod
            if (refProgress > donutProgress.max) {
                refProgress = donutProgress.max
            }

            // progress view is updated on the main thread
            coroutineScope.launch {
                setProgress(refProgress)
            }

            if (progressPeriodCount >= maxRingPeriod/progressPeriod){
                // Called from inside the timer's own task: cancel lets this run finish and
                // prevents any later ticks.
                stopProgressTimer()

                LLog.testPoint(LLog.TEST_RING_CARD, "max")
            }
        }
    }

    private fun stopProgressTimer(){
        progressTimer?.cancel()
        progressTimer?.purge()
        progressTimer = null
    }

    fun showAllTextView(isShow: Boolean){
        // INVISIBLE keeps the labels' layout space, so the card does not reflow when they are
        // hidden.
        val visibleState = if (isShow) View.VISIBLE else View.INVISIBLE
        actionTextView.visibility = visibleState
        breathTextView.visibility = visibleState
    }

}
