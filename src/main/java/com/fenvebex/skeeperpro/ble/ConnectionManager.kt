/*
 * Keeps one BluetoothGatt per connected device in deviceGattMap and one shared operation queue.
 * pendingOperation marks the operation in flight. Each matching GATT callback, or a start that
 * fails, calls signalEndOfOperation, which clears it and starts the next. A Connect runs
 * connectGatt, and the discovered services put an MTU request and the notification enabling behind
 * it. A successful descriptor write then announces that setup is complete. skeeperWrite is set
 * when services are discovered and cleared on teardown.
 */
package com.fenvebex.skeeperpro.ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Context
import com.fenvebex.skeeperpro.model.LLog
import com.fenvebex.skeeperpro.model.SERVICE_UUID
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Connection to the stethoscope. Every GATT operation is queued and started only when the one
 * before it has reported its end. A connection is set up in steps (services, MTU, notifications
 * of the notify characteristic); onConnectionSetupComplete tells the listeners it is ready.
 */
@Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
object ConnectionManager {
    val SERVICE: UUID = UUID.fromString(SERVICE_UUID)

    /** Writes to the device (…0002…) and its notifications (…0003…), in the service's UUID family. */
    val WRITE_CHARACTERISTIC: UUID = UUID.fromString(SERVICE_UUID.replaceRange(4, 8, "0002"))
    val NOTIFY_CHARACTERISTIC: UUID = UUID.fromString(SERVICE_UUID.replaceRange(4, 8, "0003"))
    /**
     * This is the standard Client Characteristic Configuration descriptor. Writing
     * ENABLE_NOTIFICATION_VALUE to it makes the device send notifications.
     */
    val CLIENT_CONFIGURATION: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

    /** The largest MTU that Android asks for; the device answers with the one it takes. */
    private const val GATT_MAX_MTU_SIZE = 517

    /**
     * A copy-on-write set, so callbacks can iterate over it on the Bluetooth thread while screens
     * register and unregister.
     */
    private val listeners = CopyOnWriteArraySet<ConnectionEventListener>()
    /**
     * An entry exists from STATE_CONNECTED until teardown. connect, teardownConnection and
     * writeCharacteristic all treat its presence as meaning the device is connected.
     */
    private val deviceGattMap = ConcurrentHashMap<BluetoothDevice, BluetoothGatt>()
    private val operationQueue = ConcurrentLinkedQueue<BleOperationType>()
    /**
     * Null when no operation is in flight. The synchronized methods change it under the object's
     * lock, and the callbacks read it from the Bluetooth thread.
     */
    @Volatile private var pendingOperation: BleOperationType? = null

    /** The connected device's write characteristic; null until its services are found. */
    @Volatile var skeeperWrite: BluetoothGattCharacteristic? = null
        private set

    fun registerListener(listener: ConnectionEventListener) {
        listeners.add(listener)
    }

    fun unregisterListener(listener: ConnectionEventListener) {
        listeners.remove(listener)
    }

    /** A device already connected is reported as set up again. */
    fun connect(device: BluetoothDevice, context: Context) {
        val gatt = deviceGattMap[device]
        // A second connect while the first is still queued or pending adds another Connect,
        // because the map is filled only once the state callback reports the connection.
        if (gatt == null) enqueueOperation(Connect(device, context.applicationContext))
        else listeners.forEach { it.onConnectionSetupComplete?.invoke(gatt) }
    }

    fun teardownConnection(device: BluetoothDevice) {
        if (deviceGattMap.containsKey(device)) enqueueOperation(Disconnect(device))
    }

    fun writeCharacteristic(device: BluetoothDevice, characteristic: BluetoothGattCharacteristic, payload: ByteArray) {
        // A write for a device that is not connected is dropped without notice. The characteristic
        // is looked up again by UUID on the current gatt when the write runs.
        if (deviceGattMap.containsKey(device)) enqueueOperation(CharacteristicWrite(device, characteristic.uuid, payload))
    }

    @Synchronized
    private fun enqueueOperation(operation: BleOperationType) {
        operationQueue.add(operation)
        // An operation starts at once only when nothing is pending; otherwise the end of the
        // current one starts it.
        if (pendingOperation == null) doNextOperation()
    }

    @Synchronized
    private fun signalEndOfOperation() {
        pendingOperation = null
        doNextOperation()
    }

    @Synchronized
    private fun doNextOperation() {
        if (pendingOperation != null) return
        val operation = operationQueue.poll() ?: return
        pendingOperation = operation
        LLog.debug("$operation")

        if (operation is Connect) {
            // connectGatt returns null when it cannot start, and the queue moves on at once.
            // Otherwise the Connect stays pending until services are discovered or the connection
            // fails.
            if (operation.device.connectGatt(operation.context, false, callback) == null) signalEndOfOperation()
            return
        }
        // An operation whose device is no longer connected is dropped and ends at once.
        val gatt = deviceGattMap[operation.device] ?: return signalEndOfOperation()
        when (operation) {
            is Disconnect -> {
                gatt.disconnect()
                teardown(gatt)
                // A disconnect ends straight away, without waiting for a state callback, because
                // teardown has already closed gatt and removed it from the map.
                signalEndOfOperation()
            }
            is MtuRequest -> if (!gatt.requestMtu(operation.mtu)) signalEndOfOperation()
            is CharacteristicWrite -> {
                val characteristic = gatt.findCharacteristic(operation.characteristicUuid)
                // The value is set on the characteristic itself before writing, using the
                // deprecated API that the @Suppress covers.
                characteristic?.value = operation.payload
                if (characteristic == null || !gatt.writeCharacteristic(characteristic)) signalEndOfOperation()
            }
            is EnableNotifications -> {
                val characteristic = gatt.findCharacteristic(operation.characteristicUuid)
                val descriptor = characteristic?.getDescriptor(CLIENT_CONFIGURATION)
                descriptor?.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                // If the characteristic is missing, the descriptor is null too, so this one check
                // covers both cases. Any step that fails ends the operation, and no setup-complete
                // event follows.
                if (descriptor == null || !gatt.setCharacteristicNotification(characteristic, true)
                    || !gatt.writeDescriptor(descriptor)) signalEndOfOperation()
            }
        }
    }

    private fun BluetoothGatt.findCharacteristic(uuid: UUID): BluetoothGattCharacteristic? =
        getService(SERVICE)?.getCharacteristic(uuid)

    /** Closes gatt; listeners hear of the disconnection once, for a connection that was up. */
    private fun teardown(gatt: BluetoothGatt) {
        gatt.close()
        if (deviceGattMap.remove(gatt.device) != null) {
            // skeeperWrite is a single field, not one per device, so tearing down any device that
            // was connected clears it.
            skeeperWrite = null
            listeners.forEach { it.onDisconnect?.invoke(gatt.device) }
        }
    }

    private val callback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            LLog.debug("status:$status, newState:$newState")
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                deviceGattMap[gatt.device] = gatt
                // The entry is stored before discovery, so writes can already be queued while the
                // services are being found.
                if (!gatt.discoverServices()) teardown(gatt)
            } else {
                teardown(gatt)
            }
            // A lost or failed connection ends the operation that waits for it.
            if (!deviceGattMap.containsKey(gatt.device) && pendingOperation?.device == gatt.device) signalEndOfOperation()
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            skeeperWrite = gatt.findCharacteristic(WRITE_CHARACTERISTIC)
            // These are added straight to the queue, not through enqueueOperation, so they wait
            // until the Connect ends just below. They go to the tail, behind anything queued
            // earlier. The discovery status is not checked.
            operationQueue.add(MtuRequest(gatt.device, GATT_MAX_MTU_SIZE))
            operationQueue.add(EnableNotifications(gatt.device, NOTIFY_CHARACTERISTIC))
            if (pendingOperation is Connect) signalEndOfOperation()
        }

        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            // Listeners receive the MTU the device agreed to; for example, a device that takes 247
            // reports 247 rather than 517.
            listeners.forEach { it.onMtuChanged?.invoke(gatt.device, mtu) }
            if (pendingOperation is MtuRequest) signalEndOfOperation()
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            if (status == BluetoothGatt.GATT_SUCCESS && descriptor.uuid == CLIENT_CONFIGURATION) {
                listeners.forEach { it.onNotificationsEnabled?.invoke(gatt.device, descriptor.characteristic) }
                // Setup completes only after a successful write to the configuration descriptor,
                // so the order is Connect, then MTU, then notifications, then this event.
                listeners.forEach { it.onConnectionSetupComplete?.invoke(gatt) }
            }
            // The operation ends whatever the status, so a failed enable still lets the queue move
            // on.
            if (pendingOperation is EnableNotifications) signalEndOfOperation()
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            // Writes end on any status; the result does not reach the listeners.
            if (pendingOperation is CharacteristicWrite) signalEndOfOperation()
        }

        /** Android 13 and later call this too, from the three-argument form, with the value set. */
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            // Notifications bypass the queue; listeners read the new bytes from the
            // characteristic's value.
            listeners.forEach { it.onCharacteristicChanged?.invoke(gatt.device, characteristic) }
        }
    }
}
