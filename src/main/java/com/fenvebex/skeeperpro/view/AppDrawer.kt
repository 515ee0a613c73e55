/*
 * Builds a navigation drawer panel from the view_appdrawer layout, gives its top-level and nested
 * rows titles and icons, and turns taps on them into calls on a single AppDrawerListener. The init
 * block inflates the layout before any lookup, then reads the profile picture and name from
 * App.profile once. They can be refreshed later with loadPicture and loadName, or overwritten with
 * setPicture and setName, which do not touch App.profile. Taps that arrive before setListener is
 * called do nothing.
 */
package com.fenvebex.skeeperpro.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.fenvebex.skeeperpro.App
import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.view.bar.AppDrawerHead1Bar
import com.fenvebex.skeeperpro.view.bar.AppDrawerHead2Bar

class AppDrawer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var personImageButton: ImageButton
    private lateinit var nameTextView: TextView
    private lateinit var homeImageButton: ImageButton
    private lateinit var measurementAppDrawerHead1Bar: AppDrawerHead1Bar
    private lateinit var historyAppDrawerHead1Bar: AppDrawerHead1Bar
    private lateinit var examinationAppDrawerHead1Bar: AppDrawerHead1Bar
    private lateinit var informationAppDrawerHead1Bar: AppDrawerHead1Bar
    private lateinit var settingAppDrawerHead1Bar: AppDrawerHead1Bar
    private lateinit var heartMeasurementAppDrawerHead2Bar: AppDrawerHead2Bar
    private lateinit var lungMeasurementAppDrawerHead2Bar: AppDrawerHead2Bar
    private lateinit var heartHistoryAppDrawerHead2Bar: AppDrawerHead2Bar
    private lateinit var lungHistoryAppDrawerHead2Bar: AppDrawerHead2Bar

    /**
     * Callbacks a host implements to react to drawer taps, one method per selectable entry; the
     * person picture and the name both route to onDrawerPersonClick.
     */
    interface AppDrawerListener {
        fun onDrawerPersonClick()
        fun onDrawerHomeClick()
        fun onDrawerMeasurementHeartClick()
        fun onDrawerMeasurementLungClick()
        fun onDrawerHistoryHeartClick()
        fun onDrawerHistoryLungClick()
        fun onDrawerExaminationClick()
        fun onDrawerInformationClick()
        fun onDrawerSettingClick()
    }

    /**
     * Nullable so the drawer works with no host attached; every click handler uses a safe call, so
     * taps before setListener, or after setListener(null), are ignored.
     */
    private var listener: AppDrawerListener? = null

    init {
        // Inflating into this view must come first, because every findViewById below searches the
        // inflated children and would find nothing before this call.
        inflate(context, R.layout.view_appdrawer, this)

        personImageButton = findViewById(R.id.imageButton_appDrawer_person)
        nameTextView = findViewById(R.id.textView_appDrawer_name)
        homeImageButton = findViewById(R.id.imageButton_appDrawer_home)
        measurementAppDrawerHead1Bar = findViewById(R.id.appDrawerHead1Bar_appDrawer_measurement)
        historyAppDrawerHead1Bar = findViewById(R.id.appDrawerHead1Bar_appDrawer_history)
        examinationAppDrawerHead1Bar = findViewById(R.id.appDrawerHead1Bar_appDrawer_examination)
        informationAppDrawerHead1Bar = findViewById(R.id.appDrawerHead1Bar_appDrawer_information)
        settingAppDrawerHead1Bar = findViewById(R.id.appDrawerHead1Bar_appDrawer_setting)
        heartMeasurementAppDrawerHead2Bar = findViewById(R.id.appDrawerHead2Bar_appDrawer_heart_measurement)
        lungMeasurementAppDrawerHead2Bar = findViewById(R.id.appDrawerHead2Bar_appDrawer_lung_measurement)
        heartHistoryAppDrawerHead2Bar = findViewById(R.id.appDrawerHead2Bar_appDrawer_heart_history)
        lungHistoryAppDrawerHead2Bar = findViewById(R.id.appDrawerHead2Bar_appDrawer_lung_history)

        // Top-level rows get a title string and an icon resource here; the nested heart and lung
        // rows are set up below.
        measurementAppDrawerHead1Bar.setTitle(resources.getString(R.string.drawer_Measurement))
        historyAppDrawerHead1Bar.setTitle(resources.getString(R.string.drawer_History))
        examinationAppDrawerHead1Bar.setTitle(resources.getString(R.string.drawer_Examination))
        informationAppDrawerHead1Bar.setTitle(resources.getString(R.string.drawer_Information))
        settingAppDrawerHead1Bar.setTitle(resources.getString(R.string.drawer_Setting))
        measurementAppDrawerHead1Bar.setIcon(R.drawable.ic_appdrawer_measurement)
        historyAppDrawerHead1Bar.setIcon(R.drawable.ic_appdrawer_history)
        examinationAppDrawerHead1Bar.setIcon(R.drawable.ic_appdrawer_examination)
        informationAppDrawerHead1Bar.setIcon(R.drawable.ic_appdrawer_information)
        settingAppDrawerHead1Bar.setIcon(R.drawable.ic_appdrawer_setting)

        heartMeasurementAppDrawerHead2Bar.setTitle(resources.getString(R.string.all_Heart_Measurement))
        lungMeasurementAppDrawerHead2Bar.setTitle(resources.getString(R.string.all_Lung_Measurement))
        heartHistoryAppDrawerHead2Bar.setTitle(resources.getString(R.string.drawer_Heart_History))
        lungHistoryAppDrawerHead2Bar.setTitle(resources.getString(R.string.drawer_Lung_History))

        heartMeasurementAppDrawerHead2Bar.setIcon(R.drawable.ic_appdrawer_heart)
        lungMeasurementAppDrawerHead2Bar.setIcon(R.drawable.ic_appdrawer_lung)
        // The history rows reuse the same heart and lung icons as the measurement rows, so only
        // their titles tell them apart.
        heartHistoryAppDrawerHead2Bar.setIcon(R.drawable.ic_appdrawer_heart)
        lungHistoryAppDrawerHead2Bar.setIcon(R.drawable.ic_appdrawer_lung)

        // The picture and the name are two tap targets for the same callback.
        personImageButton.setOnClickListener { listener?.onDrawerPersonClick() }
        nameTextView.setOnClickListener { listener?.onDrawerPersonClick() }
        homeImageButton.setOnClickListener { listener?.onDrawerHomeClick() }

        // Listeners go only to the four nested rows and to the examination, information and
        // setting rows; the measurement and history top-level rows get none here, so tapping them
        // calls no AppDrawerListener method.
        heartMeasurementAppDrawerHead2Bar.setListener(object : AppDrawerHead2Bar.AppDrawerHead2BarListener {
            override fun onClick() {
                listener?.onDrawerMeasurementHeartClick()
            }
        })
        lungMeasurementAppDrawerHead2Bar.setListener(object : AppDrawerHead2Bar.AppDrawerHead2BarListener {
            override fun onClick() {
                listener?.onDrawerMeasurementLungClick()
            }
        })
        heartHistoryAppDrawerHead2Bar.setListener(object : AppDrawerHead2Bar.AppDrawerHead2BarListener {
            override fun onClick() {
                listener?.onDrawerHistoryHeartClick()
            }
        })
        lungHistoryAppDrawerHead2Bar.setListener(object : AppDrawerHead2Bar.AppDrawerHead2BarListener {
            override fun onClick() {
                listener?.onDrawerHistoryLungClick()
            }
        })
        examinationAppDrawerHead1Bar.setListener(object : AppDrawerHead1Bar.AppDrawerHead1BarListener {
            override fun onClick() {
                listener?.onDrawerExaminationClick()
            }
        })
        informationAppDrawerHead1Bar.setListener(object : AppDrawerHead1Bar.AppDrawerHead1BarListener {
            override fun onClick() {
                listener?.onDrawerInformationClick()
            }
        })
        settingAppDrawerHead1Bar.setListener(object : AppDrawerHead1Bar.AppDrawerHead1BarListener {
            override fun onClick() {
                listener?.onDrawerSettingClick()
            }
        })

        // The information row is hidden after its listener is attached, so
        // onDrawerInformationClick cannot fire from a tap while it stays GONE; making it visible
        // again needs no further wiring.
        informationAppDrawerHead1Bar.visibility = GONE

        // Runs after all views are bound, so the profile values appear as soon as the drawer is
        // built.
        loadPicture()
        loadName()
    }

    fun setListener(listener: AppDrawerListener?) {
        this.listener = listener
    }

    /**
     * Replaces the picture only when App.profile exists and yields a bitmap; otherwise the button
     * keeps whatever image it already shows.
     */
    fun loadPicture() {
        if (App.profile != null) {
            val bitmap: Bitmap? = App.profile?.getPictureBitmap()
            if (bitmap != null) personImageButton.setImageBitmap(bitmap)
        }
    }

    /**
     * Shows the profile name only when it is non-null and non-empty; a profile whose name is empty
     * leaves the current text in place instead of blanking it.
     */
    fun loadName() {
        if (App.profile != null) {
            val name: String? = App.profile?.name
            if (name != null && name.isNotEmpty()) nameTextView.text = name
        }
    }

    /**
     * Changes only the view, without reading or updating App.profile, so a later loadPicture call
     * can replace this bitmap with the profile's own.
     */
    fun setPicture(bitmap: Bitmap) {
        personImageButton.setImageBitmap(bitmap)
    }

    /**
     * Like setPicture, this changes only the view; a later loadName call overwrites it whenever
     * the profile has a non-empty name.
     */
    fun setName(name: String) {
        nameTextView.text = name
    }

    /**
     * Returning true consumes every touch that no child handled, so taps on empty drawer space are
     * not passed on to the parent layout.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return true
    }

}
