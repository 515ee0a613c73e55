/*
 * Shows the stored lung-measurement history as a scrolling list, one row per record, and lets the
 * user share, replay or delete a record from its row. Rows come from HistoryLungListViewModel, and
 * updateUI builds a new adapter from that list each time it runs: first when the view is created
 * and again after each delete. Each row holder keeps the record it was last bound to, so its click
 * handlers act on that record's dbIndex. Replay decodes the record's audio into App.bufferPcm and
 * App.bufferHeadset before it starts MeasureResultLungActivity, so those buffers are already
 * filled when that screen opens.
 */
package com.fenvebex.skeeperpro.activity.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvebex.skeeperpro.App
import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.activity.MeasureResultLungActivity
import com.fenvebex.skeeperpro.db.HistoryDatabase
import com.fenvebex.skeeperpro.model.HistoryLung
import com.fenvebex.skeeperpro.model.KEY_ACTIVITY_MODE_INT
import com.fenvebex.skeeperpro.model.KEY_DB_INDEX_INT
import com.fenvebex.skeeperpro.model.LLog
import com.fenvebex.skeeperpro.model.MeasureCondition
import com.fenvebex.skeeperpro.model.MeasurePoint
import com.fenvebex.skeeperpro.model.ShareContent
import com.fenvebex.skeeperpro.model.TrafficLight
import com.fenvebex.skeeperpro.model.VAL_ACTIVITY_MODE_1
import java.nio.ByteBuffer
import java.nio.ByteOrder

class HistoryLungListFragment : Fragment() {

    companion object {
        fun newInstance(): HistoryLungListFragment = HistoryLungListFragment()
    }

    /**
     * Set in onAttach, which runs before onCreateView, so the row handlers and ShareContent can
     * use it.
     */
    private lateinit var mContext: Context
    private lateinit var recyclerView: RecyclerView

    private var adapter: HistoryLungAdapter? = null

    /**
     * Scoped to this fragment and created on first use; the first getItems call in updateUI
     * creates it, and the view model loads its list in its own init.
     */
    private val viewModel: HistoryLungListViewModel by lazy {
        LLog.debug()
        ViewModelProvider(this).get(HistoryLungListViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        LLog.debug()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_historylunglist, container, false)
        recyclerView = view.findViewById(R.id.recyclerView_all)
        recyclerView.layoutManager = LinearLayoutManager(context)

        // recyclerView must already be assigned here because updateUI sets its adapter.
        updateUI()

        return view
    }

    private inner class HistoryLungViewHolder(itemView: View)
        : RecyclerView.ViewHolder(itemView) {
        private lateinit var item: HistoryLung

        private val rootLayout: ConstraintLayout = itemView.findViewById(R.id.constraintLayout_where_item)
        private val dateTextView: TextView = itemView.findViewById(R.id.TextView_historyLung_date)
        private val pointPositionTextView: TextView = itemView.findViewById(R.id.TextView_historyLung_pointPosition)
        private val pointPointTextView: TextView = itemView.findViewById(R.id.TextView_historyLung_pointPoint)
        private val conditionImageView: ImageView = itemView.findViewById(R.id.imageView_historyLung_condition)
        private val trafficLightImageView: ImageView = itemView.findViewById(R.id.imageView_historyLung_trafficLight)
        private val pointImageView: ImageView = itemView.findViewById(R.id.imageView_historyLung_point)
        private val shareImageButton: ImageButton = itemView.findViewById(R.id.imageButton_historyLung_share)
        private val playImageButton: ImageButton = itemView.findViewById(R.id.imageButton_historyLung_play)
        private val deleteButton: Button = itemView.findViewById(R.id.button_where_delete)

        /**
         * Tracks whether this row's delete button is showing; bind resets it because a holder is
         * reused for other records.
         */
        var isShowedDelete = false

        init {
            // Tapping the row toggles the delete button between INVISIBLE and VISIBLE; INVISIBLE
            // keeps the button's space in the layout, so the row does not reflow.
            rootLayout.setOnClickListener {
                LLog.debug("Click")

                if (isShowedDelete) {
                    isShowedDelete = false
                    deleteButton.visibility = View.INVISIBLE
                } else {
                    isShowedDelete = true
                    deleteButton.visibility = View.VISIBLE
                }
            }

            shareImageButton.setOnClickListener {
                LLog.debug("dbIndex: ${item.dbIndex}")

                val shareContent = ShareContent(mContext)
                // The record's dbIndex and the activity's fragment manager are passed to
                // ShareContent, and the manager is null when the fragment has no activity.
                shareContent.shareContent(item.dbIndex, activity?.supportFragmentManager)
            }

            playImageButton.setOnClickListener {
                // Reads this record's audio rows on the calling thread; if no row is found, the
                // tap does nothing.
                val historyDatabase = HistoryDatabase.getInstance(mContext)!!
                val historyDao = historyDatabase.historyDao()
                val listAudioData = historyDao.getAudioData(item.dbIndex)
                if (listAudioData.isNotEmpty()) {
                    // Stored audio is little-endian 16-bit PCM
                    App.bufferPcm = ShortArray(listAudioData[0].pcmData!!.count() / 2)
                    // Each two bytes become one short, so a 4000-byte blob gives 2000 samples;
                    // integer division drops an odd trailing byte, and the array is sized to
                    // exactly fill from the short view.
                    ByteBuffer.wrap(listAudioData[0].pcmData!!).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(App.bufferPcm)

                    // The headset channel is decoded the same way into its own buffer.
                    App.bufferHeadset = ShortArray(listAudioData[0].headsetData!!.count() / 2)
                    ByteBuffer.wrap(listAudioData[0].headsetData!!).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(App.bufferHeadset)

                    LLog.debug("dbIndex: ${item.dbIndex}")
                    val intent = Intent(context, MeasureResultLungActivity::class.java)
                    // Mode and dbIndex tell the result screen which record to show; the decoded
                    // audio reaches it only through the App fields.
                    intent.putExtra(KEY_ACTIVITY_MODE_INT, VAL_ACTIVITY_MODE_1)
                    intent.putExtra(KEY_DB_INDEX_INT, item.dbIndex)
                    startActivity(intent)
                }
            }

            deleteButton.setOnClickListener {
                LLog.debug("delete")
                // Deletes the record, reloads the view model's list, then installs a new adapter;
                // the reload must come first or the deleted row would still be listed.
                viewModel.delete(item.dbIndex)
                viewModel.load()
                updateUI()
            }
        }

        /**
         * Stores the record for the click handlers and maps its point, condition and traffic-light
         * values to text and images through the model helpers.
         */
        fun bind(item: HistoryLung) {
            this.item = item
            // A recycled row starts with its delete button hidden.
            isShowedDelete = false
            deleteButton.visibility = View.INVISIBLE

            dateTextView.text = item.dateToMyString()
            pointPositionTextView.text = MeasurePoint.itemToPositionString(resources, item.point)
            pointPointTextView.text = MeasurePoint.itemToPointString(resources, item.point)
            conditionImageView.setImageResource(MeasureCondition.itemToHistoryImageResource(item.condition))
            trafficLightImageView.setImageResource(TrafficLight.itemToImageResource(item.trafficLight))
            pointImageView.setImageResource(MeasurePoint.itemToImageResource(item.point))
        }
    }

    /**
     * Holds the list it was built with; changes are shown by replacing the whole adapter in
     * updateUI, not by change notifications.
     */
    private inner class HistoryLungAdapter(var items: List<HistoryLung>)
        : RecyclerView.Adapter<HistoryLungViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryLungViewHolder {
            // Inflated with parent for layout params but not attached, since RecyclerView adds the
            // row itself.
            val view = layoutInflater.inflate(
                R.layout.item_historylung,
                parent, false)

            return HistoryLungViewHolder(view)
        }

        override fun onBindViewHolder(viewHolder: HistoryLungViewHolder, position: Int) {
            viewHolder.bind(items[position])
        }

        override fun getItemCount() = items.size
    }

    /**
     * Passes the view model's own mutable list, so the adapter shows whatever the last load put in
     * it.
     */
    private fun updateUI() {
        val items = viewModel.getItems()
        adapter = HistoryLungAdapter(items)
        recyclerView.adapter = adapter
    }
}
