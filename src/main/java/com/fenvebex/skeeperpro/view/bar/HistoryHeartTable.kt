/*
 * Shows a three-by-three table of heart statistics. Its rows are heart rate, regularity and
 * decibel, and its columns are minimum, average and maximum, matching the row and column digits in
 * the TextView ids. It starts at zero and is filled either from a ready HistoryHeartTableModel
 * through setTableModel or from the history database through reload. Both methods write all nine
 * cells.
 */
package com.fenvebex.skeeperpro.view.bar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.db.HistoryDatabase
import com.fenvebex.skeeperpro.model.HistoryHeartTableModel

class HistoryHeartTable @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var hrMinTextView: TextView
    private lateinit var hrAvgTextView: TextView
    private lateinit var hrMaxTextView: TextView
    private lateinit var regMinTextView: TextView
    private lateinit var regAvgTextView: TextView
    private lateinit var regMaxTextView: TextView
    private lateinit var decMinTextView: TextView
    private lateinit var decAvgTextView: TextView
    private lateinit var decMaxTextView: TextView

    /**
     * Writes each value exactly as its toString gives it, with no rounding, unlike the averages in
     * reload.
     */
    fun setTableModel(model: HistoryHeartTableModel) {
        hrMinTextView.text = model.heartRateMin.toString()
        hrAvgTextView.text = model.heartRateAvg.toString()
        hrMaxTextView.text = model.heartRateMax.toString()

        regMinTextView.text = model.regularityMin.toString()
        regAvgTextView.text = model.regularityAvg.toString()
        regMaxTextView.text = model.regularityMax.toString()

        decMinTextView.text = model.decibelMin.toString()
        decAvgTextView.text = model.decibelAvg.toString()
        decMaxTextView.text = model.decibelMax.toString()
    }

    init {
        inflate(context, R.layout.view_historyhearttable, this)
        hrMinTextView = findViewById(R.id.textView_historyHeart_00)
        hrAvgTextView = findViewById(R.id.textView_historyHeart_01)
        hrMaxTextView = findViewById(R.id.textView_historyHeart_02)
        regMinTextView = findViewById(R.id.textView_historyHeart_10)
        regAvgTextView = findViewById(R.id.textView_historyHeart_11)
        regMaxTextView = findViewById(R.id.textView_historyHeart_12)
        decMinTextView = findViewById(R.id.textView_historyHeart_20)
        decAvgTextView = findViewById(R.id.textView_historyHeart_21)
        decMaxTextView = findViewById(R.id.textView_historyHeart_22)

        // Shows 0 in every cell until setTableModel or reload supplies data.
        hrMinTextView.text = 0.toString()
        hrAvgTextView.text = 0.toString()
        hrMaxTextView.text = 0.toString()
        regMinTextView.text = 0.toString()
        regAvgTextView.text = 0.toString()
        regMaxTextView.text = 0.toString()
        decMinTextView.text = 0.toString()
        decAvgTextView.text = 0.toString()
        decMaxTextView.text = 0.toString()
    }

    /**
     * A condition of -1 keeps the unfiltered result of getHeartAllDashboard. Any other value is
     * passed to getHeartDashboard, whose result replaces it, so both queries run in that case. The
     * queries run synchronously on the calling thread, and the !! throws a NullPointerException if
     * getInstance returns null.
     */
    fun reload(condition: Int) {
        val db = HistoryDatabase.getInstance(context)!!
        val historyDao = db.historyDao()
        var dashboard = historyDao.getHeartAllDashboard()
        if (condition != -1) {
            dashboard = historyDao.getHeartDashboard(condition)
        }

        hrMinTextView.text = dashboard.min_bpm.toString()
        // Averages are rounded half up with Math.round, so 72.5 shows as 73 and 72.4 as 72.
        // Minimum and maximum values are shown as stored.
        hrAvgTextView.text = Math.round(dashboard.avg_bpm).toString()
        hrMaxTextView.text = dashboard.max_bpm.toString()
        regMinTextView.text = dashboard.min_regularity.toString()
        regAvgTextView.text = Math.round(dashboard.avg_regularity).toString()
        regMaxTextView.text = dashboard.max_regularity.toString()
        decMinTextView.text = dashboard.min_decibel.toString()
        decAvgTextView.text = Math.round(dashboard.avg_decibel).toString()
        decMaxTextView.text = dashboard.max_decibel.toString()
    }
}
