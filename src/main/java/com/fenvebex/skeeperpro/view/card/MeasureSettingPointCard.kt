/*
 * Holds the heart and lung cards and shows only one of them at a time. setItem chooses the card
 * from the item's group, makes it visible, hides the other one and passes the item on. Clicks from
 * either inner card are logged and forwarded to this card's listener. Each inner card keeps its
 * own selection while hidden, so it shows its last choice again when it reappears, unless setItem
 * sets a new one.
 */
package com.fenvebex.skeeperpro.view.card

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.model.LLog
import com.fenvebex.skeeperpro.model.MeasurePoint

class MeasureSettingPointCard : FrameLayout {
    //region 変数
    private var listener: BasicListener? = null

    /**
     * Found in the inflated layout, so that layout must contain both card types under these ids.
     */
    private lateinit var heartPointCard: MeasureSettingHeartPointCard
    private lateinit var lungPointCard: MeasureSettingLungPointCard
    //endregion

    //region Interface
    interface BasicListener {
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
        inflate(context, R.layout.view_measuresetting_pointcard, this)

        heartPointCard = findViewById(R.id.measureSettingHeartPointCard_where)
        lungPointCard = findViewById(R.id.measureSettingLungPointCard_where)

        // The inner listeners are wired before the first setItem. setItem itself never notifies
        // any listener.
        initHeartPointCard()
        initLungPointCard()

        // Starts with the heart card visible and HEART_1 selected.
        setItem(MeasurePoint.Item.HEART_1)
    }
    //endregion

    //region Private
    private fun initHeartPointCard() {
        heartPointCard.setListener(object : MeasureSettingHeartPointCard.BasicListener {
            override fun onClick(item: MeasurePoint.Item) {
                LLog.debug("heartPointCard:$item")
                // The listener is read at click time, so one set later through setListener still
                // receives clicks. If none is set, the click is only logged.
                listener?.onClick(item)
            }
        })
    }

    private fun initLungPointCard() {
        lungPointCard.setListener(object : MeasureSettingLungPointCard.BasicListener {
            override fun onClick(item: MeasurePoint.Item) {
                LLog.debug("lungPointCard:$item")
                listener?.onClick(item)
            }
        })
    }
    //endregion

    //region Public
    fun setItem(item: MeasurePoint.Item) {
        val listHeart = arrayListOf<MeasurePoint.Item>(MeasurePoint.Item.HEART_1, MeasurePoint.Item.HEART_2, MeasurePoint.Item.HEART_3, MeasurePoint.Item.HEART_4)
        val listLung = arrayListOf<MeasurePoint.Item>(MeasurePoint.Item.LUNG_R1, MeasurePoint.Item.LUNG_R2, MeasurePoint.Item.LUNG_R3, MeasurePoint.Item.LUNG_R4, MeasurePoint.Item.LUNG_R5, MeasurePoint.Item.LUNG_R6, MeasurePoint.Item.LUNG_L1, MeasurePoint.Item.LUNG_L2, MeasurePoint.Item.LUNG_L3, MeasurePoint.Item.LUNG_L4, MeasurePoint.Item.LUNG_L5, MeasurePoint.Item.LUNG_L6)
        // An item in neither list leaves the visibility and selection of both cards untouched. For
        // example, setItem(LUNG_R4) hides the heart card and shows the lung card, which switches
        // to its back image.
        if (listHeart.contains(item)) {
            heartPointCard.visibility = View.VISIBLE
            lungPointCard.visibility = View.GONE

            heartPointCard.setItem(item)
        } else if (listLung.contains(item)) {
            heartPointCard.visibility = View.GONE
            lungPointCard.visibility = View.VISIBLE

            lungPointCard.setItem(item)
        }
    }

    fun setListener(listener: BasicListener?) {
        // Replaces any earlier listener; null stops forwarding.
        this.listener = listener
    }
    //endregion
}
