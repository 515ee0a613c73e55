/*
 * Shows stored heart-measurement records as a scrolling list, one row per record, and lets each
 * row share, replay or delete its record. The fragment takes its rows from
 * HistoryHeartListViewModel's items list and gives that list to a new adapter on every updateUI
 * call. The view holders read and change the ViewModel and the database directly. Tapping a row
 * toggles its delete button, and delete removes the record, reloads the list and rebuilds the
 * adapter. Play copies the record's stored audio bytes into App's shared buffers before it starts
 * MeasureResultHeartActivity.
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
import com.fenvebex.skeeperpro.activity.MeasureResultHeartActivity
import com.fenvebex.skeeperpro.db.HistoryDatabase
import com.fenvebex.skeeperpro.model.HistoryHeart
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

class HistoryHeartListFragment : Fragment() {
    private lateinit var mContext: Context
    private lateinit var recyclerView: RecyclerView
    private var adapter: HistoryHeartAdapter? = null
    /**
     * The ViewModel is scoped to this fragment, so it and its loaded list outlive configuration
     * changes. Because it is lazy, the first access in updateUI creates it, and the ViewModel's
     * init has already run load by then.
     */
    private val viewModel: HistoryHeartListViewModel by lazy {
        LLog.debug()
        ViewModelProvider(this).get(HistoryHeartListViewModel::class.java)
    }

    companion object {
        fun newInstance(): HistoryHeartListFragment {
            return HistoryHeartListFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LLog.debug()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // mContext is set here, before onCreateView, and the click listeners use it for
        // ShareContent and the database; since it is lateinit, reading it before attach throws.
        mContext = context
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_historyheartlist, container, false)

        recyclerView = view.findViewById(R.id.recyclerView_all)
        recyclerView.layoutManager = LinearLayoutManager(context)

        updateUI()

        return view
    }

    /**
     * Builds a fresh adapter over viewModel.items on every call rather than notifying the old one,
     * so the list shows the ViewModel's contents as they stand after the latest load.
     */
    private fun updateUI() {
        val items = viewModel.items
        adapter = HistoryHeartAdapter(items)
        recyclerView.adapter = adapter
    }

    /**
     * items is the list passed in, not a copy, and getItemCount reads its current size each time.
     */
    private inner class HistoryHeartAdapter(var items: List<HistoryHeart>) : RecyclerView.Adapter<HistoryHeartViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryHeartViewHolder {
            val view = layoutInflater.inflate(R.layout.item_historyheart, parent, false)
            return HistoryHeartViewHolder(view)
        }

        override fun onBindViewHolder(viewHolder: HistoryHeartViewHolder, position: Int) {
            val item = items[position]
            viewHolder.bind(item)
        }

        override fun getItemCount() = items.size
    }

    private inner class HistoryHeartViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * bind sets this before the row is shown, and every listener below reads the current row's
         * record through it; a click on a holder that was never bound would throw.
         */
        private lateinit var item: HistoryHeart

        private val rootLayout: ConstraintLayout = itemView.findViewById(R.id.constraintLayout_where_item)
        private val dateTextView: TextView = itemView.findViewById(R.id.TextView_historyHeart_date)
        private val bpmTextView: TextView = itemView.findViewById(R.id.TextView_historyHeart_bpm)
        private val regularityTextView: TextView = itemView.findViewById(R.id.TextView_historyHeart_regularity)
        private val conditionImageView: ImageView = itemView.findViewById(R.id.imageView_historyHeart_condition)
        private val trafficLightImageView: ImageView = itemView.findViewById(R.id.imageView_historyHeart_trafficLight)
        private val pointImageView: ImageView = itemView.findViewById(R.id.imageView_historyHeart_point)
        private val shareImageButton: ImageButton = itemView.findViewById(R.id.imageButton_historyHeart_share)
        private val playImageButton: ImageButton = itemView.findViewById(R.id.imageButton_historyHeart_play)
        private val deleteButton: Button = itemView.findViewById(R.id.button_where_delete)

        /**
         * Tracks whether this row's delete button is shown; bind resets it because holders are
         * reused for other rows.
         */
        var isShowedDelete = false

        init {
            // Each tap flips the button between hidden and shown; INVISIBLE keeps the button's
            // space in the layout, so the row does not reflow.
            rootLayout.setOnClickListener() {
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
                val content = ShareContent(mContext)
                content.shareContent(item.dbIndex, activity?.supportFragmentManager)
            }

            playImageButton.setOnClickListener {
                val db: HistoryDatabase = HistoryDatabase.getInstance(mContext)!!
                val dao = db.historyDao()
                // getAudioData returns a list; only its first entry is used, and an empty result
                // means the tap does nothing.
                val data = dao.getAudioData(item.dbIndex)
                if (data.isNotEmpty()) {
                    // PCM
                    App.bufferPcm = ShortArray(data[0].pcmData!!.size / 2)
                    // Each 16-bit sample takes two bytes, so the array holds size / 2 shorts, and
                    // bytes are read little-endian: the pair 0x34, 0x12 becomes 0x1234. A trailing
                    // odd byte is left out.
                    ByteBuffer.wrap(data[0].pcmData!!)
                            .order(ByteOrder.LITTLE_ENDIAN)
                            .asShortBuffer()
                            .get(App.bufferPcm)

                    // Headset
                    App.bufferHeadset = ShortArray(data[0].headsetData!!.size / 2)
                    // The headset samples are sized and decoded the same way into their own shared
                    // buffer.
                    ByteBuffer.wrap(data[0].headsetData!!)
                            .order(ByteOrder.LITTLE_ENDIAN)
                            .asShortBuffer()
                            .get(App.bufferHeadset)

                    LLog.debug("dbIndex: ${item.dbIndex}")
                    // The intent carries only mode 1 and the record's dbIndex; the decoded audio
                    // is passed through App's static buffers, which are filled just above.
                    val intent = Intent(context, MeasureResultHeartActivity::class.java)
                    intent.putExtra(KEY_ACTIVITY_MODE_INT, VAL_ACTIVITY_MODE_1)
                    intent.putExtra(KEY_DB_INDEX_INT, item.dbIndex)
                    startActivity(intent)
                }
            }
            deleteButton.setOnClickListener {
                LLog.debug("delete")
                // Deletes the row, then reloads the ViewModel's list and rebuilds the adapter so
                // the removed record disappears; without load the list would still hold it.
                viewModel.delete(item.dbIndex)
                viewModel.load()
                updateUI()
            }
        }

        /**
         * Stores the record so the listeners act on the row now shown, then fills every view;
         * regularity is shown as a percentage, so 87 becomes "87%".
         */
        fun bind(item: HistoryHeart) {
            this.item = item
            // A recycled row starts with its delete button hidden.
            isShowedDelete = false
            deleteButton.visibility = View.INVISIBLE
            dateTextView.text = item.dateToMyString()
            bpmTextView.text = item.bpm.toString()
            regularityTextView.text = "${item.regularity}%"
            conditionImageView.setImageResource(MeasureCondition.itemToHistoryImageResource(item.condition))
            trafficLightImageView.setImageResource(TrafficLight.itemToImageResource(item.trafficLight))
            pointImageView.setImageResource(MeasurePoint.itemToImageResource(item.point))
        }
    }
}
