/*
 * Describes a request to set the MTU size for one Bluetooth device, as a kind of BleOperationType.
 */
package com.fenvebex.skeeperpro.ble

import android.bluetooth.BluetoothDevice

data class MtuRequest(
    override val device: BluetoothDevice,
    val mtu: Int
) : BleOperationType()
