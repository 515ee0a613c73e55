package com.fenvebex.skeeperpro.ble

import android.bluetooth.BluetoothDevice

/**
 * One GATT operation on device. ConnectionManager runs them one at a time, in the order they were
 * queued, because the GATT layer drops a request made while another is still pending.
 */
abstract class BleOperationType {
    abstract val device: BluetoothDevice
}
