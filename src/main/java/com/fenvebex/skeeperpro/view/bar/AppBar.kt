/*
 * Toolbar built from a layout, holding a hamburger button, a title text or image, home, share and
 * refresh buttons and a Bluetooth icon. Clicks on the four buttons go to one optional listener,
 * which is read at click time and can therefore be set or swapped at any point. setItemShowed maps
 * each Item to its child view and switches it between VISIBLE and GONE. After construction every
 * item except the hamburger is hidden, so callers must show what each screen needs.
 */
package com.fenvebex.skeeperpro.view.bar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fenvebex.skeeperpro.R

class AppBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    enum class Item {
        ITEM_HAMBURGER, ITEM_TITLE_TEXT, ITEM_TITLE_IMAGE, ITEM_HOME,
        ITEM_SHARE, ITEM_REFRESH, ITEM_BLUETOOTH
    }

    interface AppBarListener {
        fun onHamburgerClick()
        fun onHomeClickByAppBar()
        fun onShareClick()
        fun onRefreshClick()
    }

    /**
     * While this is null, button clicks are ignored.
     */
    private var listener: AppBarListener? = null

    // variable
    private var titleText: TextView
    private var titleImage: ImageView
    private var hamburgerButton: ImageButton
    private var homeButton: ImageButton
    private var shareButton: ImageButton
    private var refreshButton: ImageButton
    private var bluetoothImage: ImageView

    init {
        inflate(context, R.layout.view_appbar, this)

        // attr
        titleText = findViewById(R.id.textView_appbar_title)
        titleImage = findViewById(R.id.imageView_appbar_title)
        hamburgerButton = findViewById(R.id.imageButton_appbar_hamburger)
        homeButton = findViewById(R.id.imageButton_appbar_home)
        shareButton = findViewById(R.id.imageButton_appbar_share)
        refreshButton = findViewById(R.id.imageButton_appbar_refresh)
        bluetoothImage = findViewById(R.id.imageView_appbar_bluetooth)

        // Each lambda reads the field when the click happens, not when it is registered, so a
        // listener set later still receives clicks.
        hamburgerButton.setOnClickListener { listener?.onHamburgerClick() }
        homeButton.setOnClickListener { listener?.onHomeClickByAppBar() }
        shareButton.setOnClickListener { listener?.onShareClick() }
        refreshButton.setOnClickListener { listener?.onRefreshClick() }

        // Only the hamburger keeps its layout-defined visibility; everything else starts hidden.
        setItemShowed(Item.ITEM_TITLE_TEXT, false)
        setItemShowed(Item.ITEM_TITLE_IMAGE, false)
        setItemShowed(Item.ITEM_HOME, false)
        setItemShowed(Item.ITEM_SHARE, false)
        setItemShowed(Item.ITEM_REFRESH, false)
        setItemShowed(Item.ITEM_BLUETOOTH, false)
    }

    fun setTitle(title: String?) {
        titleText.text = title
    }

    /**
     * Checked shows the green icon and unchecked the white one; the icon's visibility is not
     * changed.
     */
    fun setBluetoothChecked(checked: Boolean) {
        if (checked) bluetoothImage.setImageResource(R.drawable.ic_appbar_bluetooth_green)
        else bluetoothImage.setImageResource(R.drawable.ic_appbar_bluetooth_white)
    }

    fun setItemShowed(item: Item, showed: Boolean) {
        val view = when (item) {
            Item.ITEM_HAMBURGER -> hamburgerButton
            Item.ITEM_TITLE_TEXT -> titleText
            Item.ITEM_TITLE_IMAGE -> titleImage
            Item.ITEM_HOME -> homeButton
            Item.ITEM_SHARE -> shareButton
            Item.ITEM_REFRESH -> refreshButton
            Item.ITEM_BLUETOOTH -> bluetoothImage
        }

        // GONE also frees the item's layout space, so the remaining items shift.
        if (showed) view.visibility = View.VISIBLE
        else view.visibility = View.GONE
    }

    /**
     * Passing null detaches the listener; the buttons stay clickable but do nothing.
     */
    fun setListener(listener: AppBarListener?) {
        this.listener = listener
    }
}
