/*
 * Gates BLE scanning on Bluetooth being switched on and hands each scan hit to subclasses.
 * onResume registers a connection listener with ConnectionManager and, if the adapter is off,
 * launches the system enable request; onPause unregisters it, so connection events reach the
 * activity only while it is in the foreground. When that request returns OK, onActivityResult
 * starts a low-latency scan filtered to SERVICE_UUID, and any other result asks again. Matching
 * results go through scanCallback to onBleScanResult, and MTU changes reported to the listener are
 * stored in App.mtu.
 */
package com.fenvebex.skeeperpro.activity

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.ParcelUuid
import android.os.PersistableBundle

import androidx.appcompat.app.AppCompatActivity

import com.fenvebex.skeeperpro.App
import com.fenvebex.skeeperpro.ble.ConnectionEventListener
import com.fenvebex.skeeperpro.ble.ConnectionManager
import com.fenvebex.skeeperpro.model.ENABLE_BLUETOOTH_REQUEST_CODE
import com.fenvebex.skeeperpro.model.LLog
import com.fenvebex.skeeperpro.model.SERVICE_UUID

abstract class BleForDeviceActivity : AppCompatActivity() {
    private var isScanning = false

    /**
     * Lazy, so the system service is looked up on first access from onResume, after the activity
     * is attached, and then reused.
     */
    private val bluetoothAdapter: BluetoothAdapter by lazy {
        val bluetoothManager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothManager.adapter
    }

    /**
     * Depends on bluetoothAdapter, so this is also resolved only on first use.
     */
    private val bleScanner by lazy {
        bluetoothAdapter.bluetoothLeScanner
    }

    private val scanSettings = ScanSettings.Builder()
        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
        .build()

    private val scanResults = mutableListOf<ScanResult>()

    private val scanFilters: MutableList<ScanFilter> = mutableListOf()

    /**
     * Results are forwarded to the overridable hook; a failed scan is only logged, so subclasses
     * get no signal for it.
     */
    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            LLog.debug()
            onBleScanResult(result)
        }

        override fun onScanFailed(errorCode: Int) {
            LLog.debug()
        }
    }

    /**
     * One lazy instance, so the object passed to unregisterListener in onPause is the same one
     * registered in onResume.
     */
    private val connectionEventListener: ConnectionEventListener by lazy {ConnectionEventListener().apply {
        onConnectionSetupComplete = {
            LLog.debug("BluetoothGatt:" + "$it")
        }

        onDisconnect = {
            LLog.debug("BluetoothDevice:" + "$it")
        }

        onNotificationsEnabled = { _, _ ->
            LLog.debug()
        }

        // Stores the negotiated MTU in a global on App.
        onMtuChanged = { _, newMtu ->
            LLog.debug()
            App.mtu = newMtu
        }
    }
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)

    }

    override fun onResume() {
        super.onResume()
        ConnectionManager.registerListener(connectionEventListener)

        // If Bluetooth is already on, nothing here starts a scan; a scan begins here only via the
        // prompt's OK result or a subclass call to startBleScan.
        if (!bluetoothAdapter.isEnabled) {
            promptEnableBluetooth()
        }
    }

    override fun onPause() {
        super.onPause()
        ConnectionManager.unregisterListener(connectionEventListener)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1: result of the "enable Bluetooth" prompt
        if (requestCode == ENABLE_BLUETOOTH_REQUEST_CODE) {
            // Any result other than OK prompts again, so the user is asked until they enable
            // Bluetooth.
            if (resultCode != Activity.RESULT_OK) {
                promptEnableBluetooth()
            } else {
                startBleScan()
            }
        }
    }

    private fun promptEnableBluetooth() {
        // Checked again so a repeat call does nothing once the adapter is on.
        if (!bluetoothAdapter.isEnabled) {
            val enableIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            startActivityForResult(enableIntent, ENABLE_BLUETOOTH_REQUEST_CODE)
        }
    }

    protected open fun startBleScan() {
        scanResults.clear()

        // Only devices advertising the SERVICE_UUID service reach scanCallback.
        scanFilters.add(ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(SERVICE_UUID)).build())
        bleScanner.startScan(scanFilters, scanSettings, scanCallback)
        isScanning = true
    }

    protected fun stopBleScan() {
        // Must be given the same callback object that startScan was given.
        bleScanner.stopScan(scanCallback)
        isScanning = false
    }

    /** Each device that the filtered scan finds is handed on here. */
    protected open fun onBleScanResult(result: ScanResult) {
    }
}
