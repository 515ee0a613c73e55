package com.fenvebex.skeeperpro.ble

import android.bluetooth.BluetoothDevice
import android.content.Context

/**
 * Operation connecting to device and discovering its services.
 */
data class Connect(
    override val device: BluetoothDevice,
    val context: Context
) : BleOperationType()
