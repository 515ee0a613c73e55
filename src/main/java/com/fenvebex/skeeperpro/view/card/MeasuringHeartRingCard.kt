/*
 * A FrameLayout card inflates a measuring layout, shows bpm and regularity values, runs a frame
 * animation on its center image and fills a donut ring over time. startRingAnimation resets the
 * ring to a given max and starts a java.util.Timer that ticks every 200 ms on its own thread. Each
 * tick posts the elapsed milliseconds, capped at the ring max, to the main thread through a
 * coroutine. The timer stops itself after 150 ticks or when stopRingAnimation is called, and a
 * non-null progressTimer marks a run in progress.
 */
package com.fenvebex.skeeperpro.view.card

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.github.lzyzsd.circleprogress.DonutProgress
import com.github.lzyzsd.circleprogress.Utils
import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.model.LLog
import java.util.Timer
import kotlin.concurrent.timer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MeasuringHeartRingCard @JvmOverloads constructor(context: Context, attrs:AttributeSet? = null, defStyleAttr:Int = 0): FrameLayout(context, attrs, defStyleAttr) {

    private var progressPeriodCount = 0
    private var progressTimer: Timer? = null
    /**
     * Caps how long a ring run lasts, independent of donutProgress.max; with the 200 ms period
     * this allows 150 ticks.
     */
    private var maxRingPeriod =
        1000 * 30 // 30 초
    private var progressPeriod = 200

    /**
     * Used to move progress updates from the timer thread onto the main thread, where views may be
     * touched.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    private lateinit var animationImageView: ImageView
    private lateinit var donutProgress: DonutProgress
    private lateinit var bpmTextView: TextView
    private lateinit var regularityTextView: TextView
    private lateinit var titleBpmTextView: TextView
    private lateinit var titleRegularityTextView: TextView
    private lateinit var titlePercentTextView: TextView

    private lateinit var animationDrawable: AnimationDrawable

    init {
        inflate(context, R.layout.view_measuring_heartringcard, this)

        animationImageView = findViewById(R.id.imageView_measuring_animation)
        donutProgress = findViewById(R.id.donutProgress_measuring)
        bpmTextView = findViewById(R.id.textView_where_bpm)
        regularityTextView = findViewById(R.id.textView_where_regularity)
        titleBpmTextView = findViewById(R.id.textView_where_title_bpm)
        titleRegularityTextView = findViewById(R.id.textView_where_title_regularity)
        titlePercentTextView = findViewById(R.id.textView_where_title_percent)

        // Throws ClassCastException if the layout's image background is not an AnimationDrawable.
        animationDrawable = animationImageView.background as AnimationDrawable

        initDonutProgress()
    }

    private fun initDonutProgress() {
        donutProgress.finishedStrokeWidth = (Utils.dp2px(resources, 2.0f))
        donutProgress.unfinishedStrokeWidth = (Utils.dp2px(resources, 2.0f))
        donutProgress.finishedStrokeColor = (Color.argb(255, 255, 255, 255)) // fill color
        donutProgress.unfinishedStrokeColor = (Color.argb(0, 255, 255, 255)) // fill color
        donutProgress.startingDegree = (-90)
        // Applies only until startRingAnimation replaces the max.
        donutProgress.max = (60 * 1000) //1 분
        donutProgress.progress = 0f
    }

    fun setProgress(progress: Int) {
        donutProgress.progress = progress.toFloat()
    }

    fun setBpm(value:Int) {
        bpmTextView.setText(value.toString())
    }

    fun setRegularity(value: Int) {
        regularityTextView.setText(value.toString())
    }

    fun startCenterImageAnimation() {
        animationDrawable.start()
    }

    fun stopCenterImageAnimation() {
        animationDrawable.stop()
    }

    fun startRingAnimation(max: Int) {
        LLog.testPoint(LLog.TEST_RING_CARD)

        // A second call during a run is ignored, so neither the max nor the progress is reset
        // mid-run.
        if (progressTimer != null) return // 이미 동작중

        donutProgress.max = max
        donutProgress.progress = 0F

        startProgressTimer()
    }

    // 프로그래스 링 멈추기
    fun stopRingAnimation() {
        LLog.testPoint(LLog.TEST_RING_CARD)


        stopProgressTimer()
    }

    private fun startProgressTimer() {
        progressPeriodCount = 0

        // The initial delay defaults to zero, so the first tick fires at once and sets the
        // progress to 200.
        progressTimer = timer(period = progressPeriod.toLong()) {
            progressPeriodCount += 1

            // Example: with max 10000, tick 60 gives 12000, which is capped to 10000, so the ring
            // stays full while ticks continue up to 150.
            var ref = progressPeriod * progressPeriodCount
            if (ref > donutProgress.max) {
                ref = donutProgress.max
            }
            coroutineScope.launch {
                setProgress(ref)
            }

            // 30000 / 200 = 150 ticks.
            if (progressPeriodCount >= maxRingPeriod / progressPeriod) {
                stopProgressTimer()
                LLog.testPoint(LLog.TEST_RING_CARD, "max")
            }
        }

    }

    /**
     * Clearing the reference lets the guard in startRingAnimation allow a new run, and purge drops
     * the cancelled tasks from the queue.
     */
    private fun stopProgressTimer() {
        progressTimer?.cancel()
        progressTimer?.purge()

        progressTimer = null
    }

    fun showAllTextView(isShow: Boolean) {
        // INVISIBLE hides the titles but keeps their layout space, so the card does not reflow.
        val visibility = if(isShow) VISIBLE else INVISIBLE

        titleBpmTextView.visibility = visibility
        titleRegularityTextView.visibility = visibility
        titlePercentTextView.visibility = visibility
    }
}
