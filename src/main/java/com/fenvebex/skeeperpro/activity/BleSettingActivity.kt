package com.fenvebex.skeeperpro.activity

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.fenvebex.skeeperpro.App
import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.ble.ConnectionEventListener
import com.fenvebex.skeeperpro.ble.ConnectionManager
import com.fenvebex.skeeperpro.model.LLog
import com.fenvebex.skeeperpro.model.LOCATION_PERMISSION_REQUEST_CODE
import com.fenvebex.skeeperpro.view.dialog.CommonDialog

/**
 * Base of the measurement settings: finds the stethoscope with the base class's scan, keeps to the
 * favourite device (the first one found is registered as such), connects to it, and calls
 * actionNext once the connection is set up. The scan ends when the device is found or after
 * TIME_SCAN_MILL_SEC; endScan then decides.
 */
abstract class BleSettingActivity : BleForDeviceActivity() {
    companion object {
        const val TIME_SCAN_MILL_SEC = 10_000L
    }

    /** The stethoscope found by the last scan; null when none was found. */
    var device: BluetoothDevice? = null
        private set

    private var scanning = false

    private val handler = Handler(Looper.getMainLooper())
    private val scanTimeout = Runnable { finishScan() }

    /** Bluetooth scans need location, and from Android 12 on also the scan and connect permissions. */
    private val scanPermissions: Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
        ) else arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

    private val connectionEventListener: ConnectionEventListener by lazy {
        ConnectionEventListener().apply {
            onConnectionSetupComplete = {
                LLog.testPoint(LLog.TEST_DEVICE)
                runOnUiThread { actionNext() }
            }
        }
    }

    abstract fun actionNext()
    abstract fun endScan()

    override fun onResume() {
        super.onResume()
        ConnectionManager.registerListener(connectionEventListener)
    }

    override fun onPause() {
        super.onPause()
        ConnectionManager.unregisterListener(connectionEventListener)
        stopScan()
    }

    fun shouldRequestLocationPermission(): Boolean = scanPermissions.any {
        ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
    }

    fun requestLocationPermission() {
        ActivityCompat.requestPermissions(this, scanPermissions, LOCATION_PERMISSION_REQUEST_CODE)
    }

    override fun startBleScan() {
        device = null
        // Set before the scan starts, as a result can end the scan at once.
        scanning = true
        handler.removeCallbacks(scanTimeout)
        handler.postDelayed(scanTimeout, TIME_SCAN_MILL_SEC)
        super.startBleScan()
    }

    /**
     * Once a stethoscope is registered as the favourite only that one is taken; until then the
     * first one found is registered and stored.
     */
    override fun onBleScanResult(result: ScanResult) {
        val favoriteId = App.option?.favoridDeviceId
        if (!scanning || (favoriteId != null && favoriteId != result.device.address)) return
        device = result.device
        if (favoriteId == null) {
            App.option?.let {
                it.favoridDeviceId = result.device.address
                App.updateOption()
            }
        }
        finishScan()
    }

    private fun finishScan() {
        if (stopScan()) endScan()
    }

    /** Stops a running scan; false when none was running. */
    private fun stopScan(): Boolean {
        if (!scanning) return false
        scanning = false
        handler.removeCallbacks(scanTimeout)
        stopBleScan()
        return true
    }

    fun shouldConnect(): Boolean = device != null

    fun connect(activity: Activity) {
        device?.let { ConnectionManager.connect(it, activity) }
    }

    /** No stethoscope was found: asks for it to be turned on. */
    fun showPowerOnDialog() {
        CommonDialog.showDialog(this, 0, getString(R.string.app_name), getString(R.string.error_power_on))
    }
}
