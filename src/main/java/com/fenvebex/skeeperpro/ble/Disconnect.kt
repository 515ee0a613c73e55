package com.fenvebex.skeeperpro.ble

import android.bluetooth.BluetoothDevice

/**
 * Operation closing the connection to device.
 */
data class Disconnect(
    override val device: BluetoothDevice
) : BleOperationType()
