// Stand-in for the Bluetooth stethoscope: a plain device on Robolectric's Bluetooth shadows that speaks the skeeper protocol.
package com.fenvebex.standin

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.SystemClock
import com.fenvebex.skeeper.AudioSamplingRate
import com.fenvebex.skeeper.MessageAction
import com.fenvebex.skeeper.MessageId
import com.fenvebex.skeeper.MessageStatus
import com.fenvebex.skeeper.MessageType
import com.fenvebex.skeeperpro.model.PRODUCT_NAME
import com.fenvebex.skeeperpro.model.SERVICE_UUID
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A stethoscope named NAME at ADDRESS. advertise() makes the app's scan find it; it then takes the
 * GATT connection and the MTU asked for, offers the service with its write and notify
 * characteristics, answers requests written to it, and after an audio Open streams `sound` (8 kHz
 * mono 16-bit samples, played in a loop) as IMA ADPCM packets at real-time pace until Close or
 * disconnection. Everything it sends reaches the app on its own thread, as from the Bluetooth stack.
 */
@Suppress("DEPRECATION")
class Stethoscope(private val sound: ShortArray) {
    companion object {
        const val NAME = PRODUCT_NAME
        const val ADDRESS = "02:53:4B:00:00:01"

        /** The protocol version this device speaks: the audio Open form with mode, rate, compression, noise reduction, filter and size. */
        const val PROTOCOL_VERSION = "100"

        /** System property naming the WAV file (8 kHz, mono, 16-bit PCM) that the stand-in plays. */
        const val WAV_PROPERTY = "stethoscope.wav"

        private val SERVICE = UUID.fromString(SERVICE_UUID)
        private val WRITE = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
        private val NOTIFY = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e")
        private val CLIENT_CONFIGURATION = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        private const val OK = 0

        /** The stand-in playing the WAV file that WAV_PROPERTY names; null when the property is not set. */
        fun fromSystemProperty(): Stethoscope? = System.getProperty(WAV_PROPERTY)?.let { Stethoscope(readWav(File(it))) }

        fun readWav(file: File): ShortArray {
            val wav = ByteBuffer.wrap(file.readBytes()).order(ByteOrder.LITTLE_ENDIAN)
            require(wav.remaining() >= 12 && wav.int == 0x46464952 && wav.getInt(8) == 0x45564157) { "$file is no WAV file" }
            wav.position(12)
            var format = false
            while (wav.remaining() >= 8) {
                val id = wav.int
                val size = wav.int
                val start = wav.position()
                when (id) {
                    0x20746d66 -> format = wav.short.toInt() == 1 && wav.short.toInt() == 1 && wav.int == 8000 &&
                        wav.getShort(start + 14).toInt() == 16
                    0x61746164 -> {
                        require(format) { "$file is not 8 kHz mono 16-bit PCM" }
                        val samples = ShortArray(minOf(size, wav.remaining()) / 2)
                        wav.asShortBuffer().get(samples)
                        return samples
                    }
                }
                wav.position(minOf(wav.limit(), start + size + (size and 1)))
            }
            throw IllegalArgumentException("$file holds no sound")
        }
    }

    init {
        require(sound.isNotEmpty()) { "the stethoscope needs a sound" }
    }

    /** Its radio: every event the device sends, in order, and the audio clock. */
    private val radio = Executors.newSingleThreadScheduledExecutor { Thread(it, "stethoscope").apply { isDaemon = true } }
    @Volatile private var stream: ScheduledFuture<*>? = null

    lateinit var device: BluetoothDevice
        private set

    /**
     * Turns the phone's Bluetooth on (as a user would for the stethoscope) and advertises the
     * service with this device's name, so that a scan filtered on the service finds it.
     */
    fun advertise(context: Context = RuntimeEnvironment.getApplication()) {
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(true)
        device = adapter.getRemoteDevice(ADDRESS)
        shadowOf(device).setName(NAME)
        shadowOf(device).setGattConnectionInterceptor { accept(it) }

        val uuid = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
            .putLong(SERVICE.leastSignificantBits).putLong(SERVICE.mostSignificantBits).array()
        val name = NAME.toByteArray()
        val advertisement = byteArrayOf(2, 0x01, 0x06, 17, 0x07) + uuid + byteArrayOf((name.size + 1).toByte(), 0x09) + name
        val record = ScanRecord.parseFromBytes(advertisement)
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(device, record, -50, SystemClock.elapsedRealtimeNanos()))
    }

    /** A new GATT connection from the app: offer the service and report the link as up. */
    private fun accept(gatt: BluetoothGatt) {
        val service = BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val write = BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE,
            BluetoothGattCharacteristic.PERMISSION_WRITE)
        val notify = BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
        notify.addDescriptor(BluetoothGattDescriptor(CLIENT_CONFIGURATION,
            BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE))
        service.addCharacteristic(write)
        service.addCharacteristic(notify)

        val shadow = shadowOf(gatt)
        shadow.addDiscoverableService(service)
        shadow.allowCharacteristicNotification(notify)
        shadow.setGattCallback(Link(gatt, shadow.gattCallback, notify))
        radio.execute { shadow.notifyConnection(ADDRESS) }
    }

    /**
     * Stands between the GATT shadow, which answers the app's calls at once, and the app's callback:
     * passes each answer on from the radio thread, and reads each request the app writes.
     */
    private inner class Link(
        private val gatt: BluetoothGatt,
        private val app: BluetoothGattCallback,
        private val notify: BluetoothGattCharacteristic
    ) : BluetoothGattCallback() {
        /** Nothing reaches an app that has closed its connection. */
        private fun later(event: () -> Unit) = radio.execute { if (!shadowOf(gatt).isClosed) event() }

        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) stopAudio()
            later { app.onConnectionStateChange(gatt, status, newState) }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = later { app.onServicesDiscovered(gatt, status) }

        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) = later { app.onMtuChanged(gatt, mtu, status) }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) =
            later { app.onDescriptorWrite(gatt, descriptor, status) }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            val request = characteristic.value.copyOf()
            later {
                app.onCharacteristicWrite(gatt, characteristic, status)
                answer(request)
            }
        }

        /** A request is [id, action, body...]; a response is [type, id, action, status, data...]. */
        private fun answer(request: ByteArray) {
            if (request.size < 2) return
            val id = request[0].toInt() and 0xff
            val action = request[1].toInt() and 0xff
            val read = action == MessageAction.Read.value
            when {
                id == MessageId.ProtocolVersion.value && read -> send(id, action, OK, PROTOCOL_VERSION.toByteArray().copyOf(4))
                id == MessageId.SystemInfo.value && read -> send(id, action, OK, systemInfo())
                id == MessageId.Audio.value && action == MessageAction.Open.value && request.size >= 8 -> startAudio(action, request)
                id == MessageId.Audio.value && action == MessageAction.Close.value -> stopAudio()
                else -> send(id, action, MessageStatus.NotSupported.value, ByteArray(0))
            }
        }

        /**
         * Product name (32 bytes), model name (32), firmware version (4), protocol version (4), user
         * string (16), user memory (16); it knows only its name and protocol version.
         */
        private fun systemInfo(): ByteArray {
            val info = ByteArray(104)
            NAME.toByteArray().copyInto(info, 0)
            PROTOCOL_VERSION.toByteArray().copyInto(info, 68)
            return info
        }

        /**
         * Open body (protocol 100): [mode, sampling rate, compression, noise reduction, filter, data size].
         * Each packet holds `data size` bytes of ADPCM, two samples a byte, at the rate asked for.
         */
        private fun startAudio(action: Int, open: ByteArray) {
            stopAudio()
            val rate = if (open[3].toInt() == AudioSamplingRate.Hertz8k.value) 8000 else 3200
            val samplesPerPacket = (open[7].toInt() and 0xff) * 2
            val samples = if (rate == 8000) sound else ShortArray(sound.size * 2 / 5) { sound[it * 5 / 2] }
            var position = 0
            ImaAdpcmEncoder.reset()
            stream = radio.scheduleAtFixedRate({
                val shadow = shadowOf(gatt)
                if (shadow.isClosed || !shadow.isConnected) {
                    stopAudio()
                } else {
                    val packet = ShortArray(samplesPerPacket) { samples[(position + it) % samples.size] }
                    position = (position + samplesPerPacket) % samples.size
                    send(MessageId.Audio.value, action, OK, ImaAdpcmEncoder.encode(packet, 0, packet.size))
                }
            }, 0, samplesPerPacket * 1_000_000L / rate, TimeUnit.MICROSECONDS)
        }

        /** A notification of the notify characteristic, as the Bluetooth stack hands it to the app. */
        private fun send(id: Int, action: Int, status: Int, data: ByteArray) {
            val payload = byteArrayOf(MessageType.Response.value.toByte(), id.toByte(), action.toByte(), status.toByte()) + data
            notify.value = payload
            app.onCharacteristicChanged(gatt, notify, payload)
        }
    }

    private fun stopAudio() {
        stream?.cancel(false)
        stream = null
    }
}
