/*
 * Pushes Start on the measurement settings screens and checks what follows. With the Stethoscope
 * advertised and the permissions granted, its address becomes the favourite,
 * ConnectionManager.skeeperWrite is set, and the measuring screen opens with the chosen settings
 * as extras. Other tests cover a different favourite, where the scan times out into the power-on
 * dialog, a denied location permission, and Bluetooth switched off. The connection completes on
 * another thread, so the test waits by idling the main looper in a loop.
 */
package com.fenvebex.skeeperpro.activity

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Looper
import android.view.View
import com.fenvebex.skeeperpro.App
import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.ble.ConnectionManager
import com.fenvebex.skeeperpro.freshApp
import com.fenvebex.skeeperpro.model.MeasureCondition
import com.fenvebex.skeeperpro.model.MeasureLung
import com.fenvebex.skeeperpro.model.MeasurePoint
import com.fenvebex.skeeperpro.view.bar.MeasureSettingConditionBar
import com.fenvebex.skeeperpro.view.bar.MeasureSettingSelectionBar
import com.fenvebex.standin.Stethoscope
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Start on the measurement settings: scan, favourite device, connection to the stand-in stethoscope. */
@Suppress("DEPRECATION")
@RunWith(RobolectricTestRunner::class)
class BleSettingActivityTest {
    /**
     * Built from 320 samples of silence; its device and address are what the scan must find.
     */
    private val stethoscope = Stethoscope(ShortArray(320))
    /**
     * Kept so tearDown can pause whichever activity the test opened.
     */
    private var controller: ActivityController<out Activity>? = null

    @Before
    fun setUp() {
        freshApp()
        // Advertised again before each test, and the permissions that scanning and connecting need
        // are granted.
        stethoscope.advertise()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    }

    @After
    fun tearDown() {
        // The activity is paused, then the connection to the device is torn down;
        // ConnectionManager is static, so it would otherwise carry the connection into the next
        // test.
        controller?.pause()
        ConnectionManager.teardownConnection(stethoscope.device)
    }

    /**
     * Stores the controller before setup, so tearDown reaches it even if setup throws.
     */
    private fun <T : Activity> open(type: Class<T>): T = Robolectric.buildActivity(type).also { controller = it }.setup().get()

    private fun start(activity: Activity) = activity.findViewById<View>(R.id.whiteRoundRectangleButton_where).performClick()

    /** The screen that Start opens once the connection is set up (on the stand-in's thread). */
    private fun startAndAwaitNext(activity: Activity): Intent {
        start(activity)
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no screen opened")
    }

    @Test
    fun heartStartRegistersConnectsAndOpensHeartMeasuring() {
        val activity = open(MeasureSettingHeartActivity::class.java)
        // Point 3, option B and RUN are chosen here; the extras at the end must carry HEART_3, 30
        // 000 ms and RUN.
        activity.findViewById<View>(R.id.measureSettingHeartPointCard_where).findViewById<View>(R.id.checkBox_where_3).performClick()
        activity.findViewById<MeasureSettingSelectionBar>(R.id.measureSelectionBar_where_2)
            .setItemChecked(MeasureSettingSelectionBar.Item.ITEM_B, true)
        activity.findViewById<MeasureSettingConditionBar>(R.id.conditionBar_where)
            .setItemChecked(MeasureSettingConditionBar.Item.ITEM_RUN, true)

        val next = startAndAwaitNext(activity)

        // The scanned device is saved as the favourite and set on App as the current device.
        assertEquals(Stethoscope.ADDRESS, App.option!!.favoridDeviceId)
        assertEquals(Stethoscope.ADDRESS, App.INSTANCE.bluetoothDevice!!.address)
        assertNotNull(ConnectionManager.skeeperWrite)
        assertEquals(MeasuringHeartActivity::class.java.name, next.component!!.className)
        assertEquals(30_000L, next.getLongExtra("measuer_time", 0))
        assertEquals(MeasurePoint.Item.HEART_3, next.getSerializableExtra("measuer_location"))
        assertEquals(MeasureCondition.Item.RUN, next.getSerializableExtra("measuer_condition"))
    }

    @Test
    fun lungStartOpensLungMeasuringWithItsSettings() {
        val activity = open(MeasureSettingLungActivity::class.java)
        activity.findViewById<View>(R.id.measureSettingLungPointCard_where).findViewById<View>(R.id.checkBox_where_2).performClick()
        // Back moves the point to the back's first one
        activity.findViewById<View>(R.id.measureSelectionBar_where_1).findViewById<View>(R.id.whiteRoundRectangleCheckButton_where_2).performClick()
        activity.findViewById<MeasureSettingSelectionBar>(R.id.measureSelectionBar_where_2)
            .setItemChecked(MeasureSettingSelectionBar.Item.ITEM_B, true)
        activity.findViewById<MeasureSettingConditionBar>(R.id.conditionBar_where)
            .setItemChecked(MeasureSettingConditionBar.Item.ITEM_FOOD, true)

        val next = startAndAwaitNext(activity)

        assertEquals(Stethoscope.ADDRESS, App.option!!.favoridDeviceId)
        assertEquals(MeasuringLungActivity::class.java.name, next.component!!.className)
        // The keys must match the screen's spelling exactly: the lung screen uses "measure_" keys
        // except "measuer_condition", while the heart screen uses "measuer_" throughout.
        assertEquals(18_000L, next.getLongExtra("measure_time", 0))
        assertEquals(MeasurePoint.Item.LUNG_L4, next.getSerializableExtra("measure_location"))
        assertEquals(MeasureCondition.Item.FOOD, next.getSerializableExtra("measuer_condition"))
        assertEquals(MeasureLung.BreathEnum.NORMAL, next.getSerializableExtra("measure_lung_mode"))
    }

    @Test
    fun anotherFavouriteEndsTheScanInThePowerOnDialog() {
        // A favourite that differs from Stethoscope.ADDRESS, so the advertised device must not be
        // taken.
        val favourite = "02:53:4B:00:00:02"
        App.option!!.favoridDeviceId = favourite
        App.updateOption()
        val activity = open(MeasureSettingHeartActivity::class.java)

        start(activity)
        // Advances the main looper's clock by the whole scan time, so the scan's timeout runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BleSettingActivity.TIME_SCAN_MILL_SEC))

        assertTrue(ShadowDialog.getLatestDialog()!!.isShowing)
        assertEquals(activity.getString(R.string.error_power_on),
            ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(android.R.id.message).text.toString())
        assertNull(shadowOf(activity).nextStartedActivity)
        // No GATT was opened to the advertised device, and the stored favourite is left as it was.
        assertTrue(shadowOf(stethoscope.device).bluetoothGatts.isEmpty())
        assertEquals(favourite, App.option!!.favoridDeviceId)
    }

    @Test
    fun withoutLocationPermissionStartAsksAndDoesNotScan() {
        // Only location is denied; the Bluetooth permissions granted in setUp stay.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = open(MeasureSettingHeartActivity::class.java)

        start(activity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BleSettingActivity.TIME_SCAN_MILL_SEC))

        // Start asks for the permission instead of scanning, so there is no favourite, no GATT and
        // no power-on dialog even after the scan time.
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in shadowOf(activity).lastRequestedPermission.requestedPermissions)
        assertNull(App.option!!.favoridDeviceId)
        assertTrue(shadowOf(stethoscope.device).bluetoothGatts.isEmpty())
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun deviceScreenShowsItsBarsAndAsksToTurnBluetoothOn() {
        // With the adapter off, the device screen asks for ACTION_REQUEST_ENABLE through
        // startActivityForResult.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        val activity = open(DeviceActivity::class.java)

        assertTrue(activity.findViewById<View>(R.id.appBar_all).isShown)
        assertNotNull(activity.findViewById<View>(R.id.appDrawer_all))
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).nextStartedActivityForResult.intent.action)
    }
}
