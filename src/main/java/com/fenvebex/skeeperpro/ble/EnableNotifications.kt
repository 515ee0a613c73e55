package com.fenvebex.skeeperpro.ble

import android.bluetooth.BluetoothDevice
import java.util.UUID

/**
 * Operation turning on the notifications of the characteristic characteristicUuid of device, by
 * writing its client configuration descriptor.
 */
data class EnableNotifications(
    override val device: BluetoothDevice,
    val characteristicUuid: UUID
) : BleOperationType()
