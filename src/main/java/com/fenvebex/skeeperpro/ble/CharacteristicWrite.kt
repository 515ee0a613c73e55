package com.fenvebex.skeeperpro.ble

import android.bluetooth.BluetoothDevice
import java.util.UUID

/**
 * Operation writing payload to the characteristic characteristicUuid of device.
 */
class CharacteristicWrite(
    override val device: BluetoothDevice,
    val characteristicUuid: UUID,
    val payload: ByteArray
) : BleOperationType()
