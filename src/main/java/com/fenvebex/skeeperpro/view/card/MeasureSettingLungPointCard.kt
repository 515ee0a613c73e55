/*
 * A six-box picker for lung measurement points that shows either a front or a back body image. The
 * same six boxes serve both views, and which of the twelve items a box stands for depends on the
 * view. setItem picks the image from the item's group (R1–R3 and L1–L3 front, R4–R6 and L4–L6
 * back), checks the matching box and updates the label. A tap keeps the current view, maps the box
 * to that view's item and reports it. Taps never change the image, so the view can only be
 * switched through setItem.
 */
package com.fenvebex.skeeperpro.view.card

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.model.MeasurePoint

class MeasureSettingLungPointCard : FrameLayout {
    //region 変数
    private var listener: BasicListener? = null
    /**
     * Starts as LUNG_L1, so after initialize the front image is shown with right1 checked.
     */
    private var item: MeasurePoint.Item = MeasurePoint.Item.LUNG_L1

    /**
     * Shows the front or back drawable. It is set only by setImageView, which only setItem calls.
     */
    private lateinit var imageView: ImageView
    /**
     * left1 to left3 are bound to checkBox_where_1 to 3, and right1 to right3 to checkBox_where_4
     * to 6.
     */
    private lateinit var left1: CheckBox
    private lateinit var left2: CheckBox
    private lateinit var left3: CheckBox
    private lateinit var right1: CheckBox
    private lateinit var right2: CheckBox
    private lateinit var right3: CheckBox
    private lateinit var pointTextView: TextView
    //endregion

    //region Interface
    interface BasicListener {
        /**
         * Receives the new item only for taps on a box that was unchecked.
         */
        fun onClick(item: MeasurePoint.Item)
    }
    //endregion

    //region コンストラクタ
    constructor(context: Context) : super(context) {
        initialize(context)
    }
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initialize(context)
    }
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        initialize(context)
    }
    //endregion

    //region 初期化
    private fun initialize(context: Context) {
        inflate(context, R.layout.view_measuresetting_lungpointcard, this)

        imageView = findViewById(R.id.imageView_where)
        left1 = findViewById(R.id.checkBox_where_1)
        left2 = findViewById(R.id.checkBox_where_2)
        left3 = findViewById(R.id.checkBox_where_3)
        right1 = findViewById(R.id.checkBox_where_4)
        right2 = findViewById(R.id.checkBox_where_5)
        right3 = findViewById(R.id.checkBox_where_6)
        pointTextView = findViewById(R.id.textView_where_point)

        // As in the heart card, isChecked already holds the toggled state, so the block runs only
        // when an unchecked box was tapped. The box's meaning comes from the current item: when
        // MeasurePoint.getPositionItem reports FRONT, left1 means LUNG_R1, and any other result
        // makes it LUNG_L4. For example, with LUNG_L1 selected on the front view, tapping left1
        // selects LUNG_R1 and the image stays on the front.
        left1.setOnClickListener {
            if (left1.isChecked) {
                setAllClear()
                when (MeasurePoint.getPositionItem(item)) {
                    MeasurePoint.PositionItem.FRONT -> item = MeasurePoint.Item.LUNG_R1
                    else -> item = MeasurePoint.Item.LUNG_L4
                }
                setPointTextView(item)
                listener?.onClick(item)
            }
            // Re-checks the box after setAllClear, and undoes the toggle when the selected box is
            // tapped again, so one box always stays checked.
            left1.isChecked = true
        }
        left2.setOnClickListener {
            if (left2.isChecked) {
                setAllClear()
                when (MeasurePoint.getPositionItem(item)) {
                    MeasurePoint.PositionItem.FRONT -> item = MeasurePoint.Item.LUNG_R2
                    else -> item = MeasurePoint.Item.LUNG_L5
                }
                setPointTextView(item)
                listener?.onClick(item)
            }
            left2.isChecked = true
        }
        left3.setOnClickListener {
            if (left3.isChecked) {
                setAllClear()
                when (MeasurePoint.getPositionItem(item)) {
                    MeasurePoint.PositionItem.FRONT -> item = MeasurePoint.Item.LUNG_R3
                    else -> item = MeasurePoint.Item.LUNG_L6
                }
                setPointTextView(item)
                listener?.onClick(item)
            }
            left3.isChecked = true
        }
        // The right column mirrors the left one: right1 gives LUNG_L1 when FRONT is reported and
        // LUNG_R4 otherwise.
        right1.setOnClickListener {
            if (right1.isChecked) {
                setAllClear()
                when (MeasurePoint.getPositionItem(item)) {
                    MeasurePoint.PositionItem.FRONT -> item = MeasurePoint.Item.LUNG_L1
                    else -> item = MeasurePoint.Item.LUNG_R4
                }
                setPointTextView(item)
                listener?.onClick(item)
            }
            right1.isChecked = true
        }
        right2.setOnClickListener {
            if (right2.isChecked) {
                setAllClear()
                when (MeasurePoint.getPositionItem(item)) {
                    MeasurePoint.PositionItem.FRONT -> item = MeasurePoint.Item.LUNG_L2
                    else -> item = MeasurePoint.Item.LUNG_R5
                }
                setPointTextView(item)
                listener?.onClick(item)
            }
            right2.isChecked = true
        }
        right3.setOnClickListener {
            if (right3.isChecked) {
                setAllClear()
                when (MeasurePoint.getPositionItem(item)) {
                    MeasurePoint.PositionItem.FRONT -> item = MeasurePoint.Item.LUNG_L3
                    else -> item = MeasurePoint.Item.LUNG_R6
                }
                setPointTextView(item)
                listener?.onClick(item)
            }
            right3.isChecked = true
        }

        setItem(item)
    }
    //endregion

    //region Private
    private fun setAllClear() {
        // Programmatic isChecked changes do not fire the click listeners, so clearing the boxes
        // here does not start another selection.
        left1.isChecked = false
        left2.isChecked = false
        left3.isChecked = false
        right1.isChecked = false
        right2.isChecked = false
        right3.isChecked = false
    }

    /**
     * Only setItem calls this, so the image follows selections made from code and not taps.
     */
    private fun setImageView(item: MeasurePoint.PositionItem) {
        when (item) {
            MeasurePoint.PositionItem.FRONT -> {
                imageView.setImageResource(R.drawable.ic_measuresetting_lungfront)
            }
            MeasurePoint.PositionItem.BACK -> {
                imageView.setImageResource(R.drawable.ic_measuresetting_lungback)
            }
        }
    }

    private fun setPointTextView(item: MeasurePoint.Item) {
        pointTextView.text = MeasurePoint.itemToPointString(resources, item)
    }
    //endregion

    //region Public
    fun setItem(item: MeasurePoint.Item) {
        // These two groups of six decide the view. Any other item, such as a heart point, is
        // ignored with no change of state.
        val listFront = arrayListOf<MeasurePoint.Item>(MeasurePoint.Item.LUNG_R1, MeasurePoint.Item.LUNG_R2, MeasurePoint.Item.LUNG_R3, MeasurePoint.Item.LUNG_L1, MeasurePoint.Item.LUNG_L2, MeasurePoint.Item.LUNG_L3)
        val listBack = arrayListOf<MeasurePoint.Item>(MeasurePoint.Item.LUNG_R4, MeasurePoint.Item.LUNG_R5, MeasurePoint.Item.LUNG_R6, MeasurePoint.Item.LUNG_L4, MeasurePoint.Item.LUNG_L5, MeasurePoint.Item.LUNG_L6)
        if (listFront.contains(item) || listBack.contains(item)) {
            setAllClear()
            when (item) {
                MeasurePoint.Item.LUNG_R1, MeasurePoint.Item.LUNG_R2, MeasurePoint.Item.LUNG_R3, MeasurePoint.Item.LUNG_L1, MeasurePoint.Item.LUNG_L2, MeasurePoint.Item.LUNG_L3 -> {
                    setImageView(MeasurePoint.PositionItem.FRONT)
                }
                MeasurePoint.Item.LUNG_R4, MeasurePoint.Item.LUNG_R5, MeasurePoint.Item.LUNG_R6, MeasurePoint.Item.LUNG_L4, MeasurePoint.Item.LUNG_L5, MeasurePoint.Item.LUNG_L6 -> {
                    setImageView(MeasurePoint.PositionItem.BACK)
                }
                else -> {
                    return
                }
            }

            // On the front view, R1–R3 go to the left column and L1–L3 to the right. On the back
            // view this flips, with L4–L6 on the left and R4–R6 on the right. The click handlers
            // map boxes back to items the same way, so the two must be changed together. For
            // example, setItem(LUNG_R5) shows the back image and checks right2.
            when (item) {
                MeasurePoint.Item.LUNG_R1 -> left1.isChecked = true
                MeasurePoint.Item.LUNG_R2 -> left2.isChecked = true
                MeasurePoint.Item.LUNG_R3 -> left3.isChecked = true
                MeasurePoint.Item.LUNG_L1 -> right1.isChecked = true
                MeasurePoint.Item.LUNG_L2 -> right2.isChecked = true
                MeasurePoint.Item.LUNG_L3 -> right3.isChecked = true
                MeasurePoint.Item.LUNG_R4 -> right1.isChecked = true
                MeasurePoint.Item.LUNG_R5 -> right2.isChecked = true
                MeasurePoint.Item.LUNG_R6 -> right3.isChecked = true
                MeasurePoint.Item.LUNG_L4 -> left1.isChecked = true
                MeasurePoint.Item.LUNG_L5 -> left2.isChecked = true
                MeasurePoint.Item.LUNG_L6 -> left3.isChecked = true
                else -> {
                    return
                }
            }
            // The item is stored only after a box has been matched. As in the heart card, the
            // listener is not called.
            this.item = item
            setPointTextView(item)
        }
    }

    fun setListener(listener: BasicListener?) {
        // Passing null detaches the listener, and later taps then report nothing.
        this.listener = listener
    }
    //endregion
}
