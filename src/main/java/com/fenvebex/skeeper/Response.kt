/*
 * Parses raw message payloads from a connected device and passes the decoded values to registered
 * listeners. The public handler checks a four-byte header and uses the type byte to split
 * responses from notifications. For responses, the id byte picks one private handler per message
 * kind. Each handler checks the payload length, reads fixed offsets and calls the matching
 * callback on every live EventListener. Audio payloads are decoded into a shared PCM buffer whose
 * write index wraps to zero, and raw PCM frames go into that buffer before AudioListener callbacks
 * are told the new index. Listeners are held weakly in copy-on-write sets, so a dispatch iterates
 * a snapshot and skips a collected listener through the null check on get().
 */
package com.fenvebex.skeeper

import com.fenvebex.skeeperpro.model.LLog
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import timber.log.Timber

object Response {
    // Copy-on-write, so a dispatch iterates a snapshot while listeners register or unregister.
    var uiListeners: MutableSet<WeakReference<EventListener>> = CopyOnWriteArraySet()
    var audioListeners: MutableSet<WeakReference<AudioListener>> = CopyOnWriteArraySet()
    /**
     * Time in milliseconds at which handleAudio last restarted its byte counter; it stays zero
     * until that first happens.
     */
    var prevTick = 0L;
    private val coroutineScope = CoroutineScope(Dispatchers.Default)

    /**
     * Adds listener unless a reference to it is already held, so registering the same listener
     * twice leaves one entry. Stale references are pruned only after a successful add; a duplicate
     * call leaves them in place. The lock on the set serializes this with other registrations and
     * with unregister, while the ui dispatch loops read the copy-on-write snapshot without it.
     */
    fun registerEventListener(listener: EventListener) {
        synchronized(uiListeners) {
            // Dereferences every entry, so collected listeners show up as null here and never
            // match the non-null argument.
            val listeners = uiListeners.map {
                it.get()
            }
            if (!listeners.contains(listener)) {
                uiListeners.add(WeakReference(listener))
                // drop references whose listeners have been collected
                uiListeners.removeAll(uiListeners.filter { item ->
                    item.get() == null
                })
                Timber.d("Added uilistener $listener, ${uiListeners.size} uiListeners total")
            }
        }
    }

    /**
     * Finds the reference whose referent equals listener and removes it; when nothing matches,
     * nothing changes. The loop keeps scanning after a match, so with several equal entries the
     * last one found is removed.
     */
    fun unregisterEventListener(listener: EventListener) {
        synchronized(uiListeners) {
            var queryListener: WeakReference<EventListener>? = null
            for (item in uiListeners) {
                if (item.get() == listener) {
                    queryListener = item
                }
            }
            queryListener?.let { item ->
                uiListeners.remove(item)
                LLog.debug("Removed listener ${item.get()}, ${uiListeners.size} uiListeners total")
            }
        }
    }

    /**
     * Same rules as registerEventListener, applied to the audio set: duplicates are ignored and
     * collected references are pruned after an add.
     */
    fun registerAudioListener(listener: AudioListener) {
        synchronized(audioListeners) {
            val listeners = audioListeners.map {
                it.get()
            }
            if (!listeners.contains(listener)) {
                audioListeners.add(WeakReference(listener))
                // drop references whose listeners have been collected
                audioListeners.removeAll(audioListeners.filter { item ->
                    item.get() == null
                })
                Timber.d("Added listener $listener, ${audioListeners.size} listeners total")
            }
        }
    }

    /**
     * Mirrors unregisterEventListener for the audio set; an unknown listener is a no-op.
     */
    fun unregisterAudioListener(listener: AudioListener) {
        synchronized(audioListeners) {
            var queryListener: WeakReference<AudioListener>? = null
            for (item in audioListeners) {
                if (item.get() == listener) {
                    queryListener = item
                }
            }
            queryListener?.let { item ->
                audioListeners.remove(item)
                LLog.debug("Removed listener ${item.get()}, ${audioListeners.size} listeners total")
            }
        }
    }

    /**
     * Header accessors return the raw signed byte at the offset given by MessageField. Callers
     * compare them with enum values converted by toByte(), so an id above 127 still matches,
     * because both sides become the same negative byte.
     */
    private fun getType(payload: ByteArray): Byte {
        return payload[MessageField.Type.value]
    }

    private fun getId(payload: ByteArray): Byte {
        return payload[MessageField.Id.value]
    }

    private fun getAction(payload: ByteArray): Byte {
        return payload[MessageField.Action.value]
    }

    private fun getStatus(payload: ByteArray): Byte {
        return payload[MessageField.Status.value]
    }

    /**
     * Guard used before fixed-offset reads. It logs and returns false when payload has fewer than
     * length bytes, so a 5-byte payload fails a check for 6, while extra trailing bytes are
     * accepted.
     */
    private fun hasLength(payload: ByteArray, length: Int): Boolean {
        if (payload.size < length) {
            Timber.w("Invalid payload length: %s", payload.size)
            return false
        }
        return true
    }

    /**
     * Routes a response by status first, then by id. A NotSupported status goes straight to
     * onError for any id, so no per-id handler sees it. Otherwise the id picks one handler, and an
     * id that matches none is dropped without a log.
     */
    private fun handleResponse(payload: ByteArray) {
        if (getStatus(payload) == MessageStatus.NotSupported.value.toByte()) {

            // The id is widened as unsigned, so byte 0xFF reaches ErrorInfo as 255. getError keeps
            // the status signed, so 0xFF becomes -1.
            var exInfo = ErrorInfo(
                getId(payload).toUByte().toInt(),
                getAction(payload),
                getError(payload)
            )

            for (item in uiListeners) {
                item.get()?.onError?.invoke(exInfo)
            }

        } else {
            if (getId(payload) == MessageId.SystemInfo.value.toByte()) {
                handleSystemInfo(payload)

            } else if (getId(payload) == MessageId.Audio.value.toByte()) {
                handleAudio(payload)

            } else if (getId(payload) == MessageId.Settings1.value.toByte()) {
                handleSettings1(payload)

            } else if (getId(payload) == MessageId.Battery.value.toByte()) {
                handleBattery(payload)

            } else if (getId(payload) == MessageId.Temperature.value.toByte()) {
                handleTemperature(payload)

            } else if (getId(payload) == MessageId.Filter.value.toByte()) {
                handleFilter(payload)

            } else if (getId(payload) == MessageId.UserDeviceName.value.toByte()) {
                handleUserDeviceName(payload)

            } else if (getId(payload) == MessageId.NvVersion.value.toByte()) {
                handleNVVersion(payload)

            } else if (getId(payload) == MessageId.PdmGain.value.toByte()) {
                handlePdmGain(payload)

            } else if (getId(payload) == MessageId.HeadphoneGain.value.toByte()) {
                handleHeadphoneGain(payload)

            } else if (getId(payload) == MessageId.Tricon.value.toByte()) {
                handleTricon(payload)

            } else if (getId(payload) == MessageId.FrictionRemoval.value.toByte()) {
                handleFrictionRemoval(payload)

            } else if (getId(payload) == MessageId.AudioOutputSource.value.toByte()) {
                handleAudioOutputSource(payload)

            } else if (getId(payload) == MessageId.ProtocolVersion.value.toByte()) {
                handleProtocolVersion(payload)
            }
        }
    }

    /**
     * Read responses carry the left and right output sources at bytes 4 and 5, hence the six-byte
     * minimum. Write responses, like those of most setters here, go to onError with the status
     * byte whatever its value, so listeners must inspect the code to tell success from failure.
     */
    private fun handleAudioOutputSource(payload: ByteArray) {
        if (getAction(payload) == MessageAction.Read.value.toByte()) {

            if (!hasLength(payload, 6)) return

            LLog.debug("aos left: ${getAosLeft(payload)}")
            LLog.debug("aos right: ${getAosRight(payload)}")

            val aos = AudioOutputSource(getAosLeft(payload), getAosRight(payload))

            for (item in uiListeners) {
                item.get()?.onAudioOutputSource?.invoke(aos)
            }


        } else if (getAction(payload) == MessageAction.Write.value.toByte()) {

            Timber.i("aos write response: ")

            var exInfo = ErrorInfo(
                getId(payload).toUByte().toInt(),
                getAction(payload),
                getError(payload)
            )

            for (item in uiListeners) {
                item.get()?.onError?.invoke(exInfo)
            }
        }
    }

    /**
     * Read responses carry one value at byte 4; write acknowledgements go to onError as in
     * handleAudioOutputSource.
     */
    private fun handleFrictionRemoval(payload: ByteArray) {
        if (getAction(payload) == MessageAction.Read.value.toByte()) {

            if (!hasLength(payload, 5)) return

            Timber.i("friction removal: ${getFrictionRemoval(payload)}")

            val result = getFrictionRemoval(payload)

            for (item in uiListeners) {
                item.get()?.onFrictionRemoval?.invoke(result)
            }

        } else if (getAction(payload) == MessageAction.Write.value.toByte()) {

            Timber.i("friction removal write response: ")

            var exInfo = ErrorInfo(
                getId(payload).toUByte().toInt(),
                getAction(payload),
                getError(payload)
            )

            for (item in uiListeners) {
                item.get()?.onError?.invoke(exInfo)
            }
        }
    }

    /**
     * Same shape as handleFrictionRemoval, with the value at byte 4 passed to onTricon.
     */
    private fun handleTricon(payload: ByteArray) {
        if (getAction(payload) == MessageAction.Read.value.toByte()) {

            if (!hasLength(payload, 5)) return

            Timber.i("tricon: ${getTricon(payload)}")

            val tricon = getTricon(payload)

            for (item in uiListeners) {
                item.get()?.onTricon?.invoke(tricon)
            }

        } else if (getAction(payload) == MessageAction.Write.value.toByte()) {

            Timber.i("tricon write response: ")

            var exInfo = ErrorInfo(
                getId(payload).toUByte().toInt(),
                getAction(payload),
                getError(payload)
            )

            for (item in uiListeners) {
                item.get()?.onError?.invoke(exInfo)
            }
        }
    }

    /**
     * Read layout: byte 4 holds the step count n, followed by three blocks. Block i starts at 5 +
     * i*(n+1) and holds n step bytes, so one byte sits between blocks. With n = 2 the steps come
     * from bytes 5,6 then 8,9 then 11,12, and the last read is 12, which is why the check asks for
     * 7 + 3n = 13 bytes.
     */
    private fun handleHeadphoneGain(payload: ByteArray) {
        if (getAction(payload) == MessageAction.Read.value.toByte()) {

            if (!hasLength(payload, 5)) return
            val stepCount = payload[4].toInt()
            // A zero or negative count skips this check, since byte 0x80 and above reads as
            // negative. Each of the three entries then gets an empty step list.
            if (stepCount > 0 && !hasLength(payload, 7 + 3 * stepCount)) return

            Timber.i("headphone gain: ")

            val gains: ArrayList<HeadphoneGain> = arrayListOf()
            (0..2).forEach { i ->
                val nsteps = payload[4].toInt()

                val steps: ArrayList<Int> = arrayListOf()
                if (nsteps > 0) {
                    (0 until nsteps).forEach { s ->
                        steps.add(payload[5 + i + (i * nsteps) + s].toInt())
                    }
                }

                gains.add(HeadphoneGain(nsteps, steps))
            }

            val gainInfo = HeadphoneGainInfo(gains)

            for (item in uiListeners) {
                item.get()?.onHeadphoneGain?.invoke(gainInfo)
            }

        } else if (getAction(payload) == MessageAction.Write.value.toByte()) {

            Timber.i("headphone gain write response: ")

            var exInfo = ErrorInfo(
                getId(payload).toUByte().toInt(),
                getAction(payload),
                getError(payload)
            )

            for (item in uiListeners) {
                item.get()?.onError?.invoke(exInfo)
            }
        }
    }

    /**
     * Read responses hold three signed min/max byte pairs at 4-5, 6-7 and 8-9, so pair i starts at
     * 4 + 2i and ten bytes are required.
     */
    private fun handlePdmGain(payload: ByteArray) {
        if (getAction(payload) == MessageAction.Read.value.toByte()) {

            if (!hasLength(payload, 10)) return

            Timber.i("pdm gain: ")

            val gains: ArrayList<PdmGain> = arrayListOf()
            (0..2).forEach { i ->

                val min = payload[4 + (i * 2)]
                val max = payload[5 + (i * 2)]

                gains.add(PdmGain(min, max))
            }

            val gainInfo = PdmGainInfo(gains)

            for (item in uiListeners) {
                item.get()?.onPdmGain?.invoke(gainInfo)
            }

        } else if (getAction(payload) == MessageAction.Write.value.toByte()) {

            Timber.i("pdm gain write response: ")

            val exInfo = ErrorInfo(
                getId(payload).toUByte().toInt(),
                getAction(payload),
                getError(payload)
            )

            for (item in uiListeners) {
                item.get()?.onError?.invoke(exInfo)
            }
        }
    }

    /**
     * Read header: mode at byte 4, a little-endian 16-bit gain at bytes 5-6 and a declared filter
     * count at byte 7, with three-byte entries from byte 8. A write response produces a FilterInfo
     * with mode None, zero gain and size and no filter list, and it goes to onFilter rather than
     * onError.
     */
    private fun handleFilter(payload: ByteArray) {
        if (getAction(payload) == MessageAction.Read.value.toByte()) {

            if (!hasLength(payload, 8)) return

            Timber.i("filter read mode: ${getFilterReadMode(payload)}")
            Timber.i("filter read gain: ${getFilterReadGain(payload)}")
            Timber.i("filter read size: ${getFilterReadSize(payload)}")

            val filters: ArrayList<Filter> = arrayListOf()
            if (getFilterReadSize(payload) > 0) {
                (0 until minOf(getFilterReadSize(payload), (payload.size - 8) / 3)).forEach { i ->

                    val freq = payload[8 + (i * 3)]
                    val q = (payload[9 + (i * 3)].toUByte().toInt())
                    // q fills the low byte and gain the high byte of one value, so q 0x10 and gain
                    // 0x02 give 0x0210, which is 528. Both are read unsigned so a set high bit
                    // does not sign-extend; freq stays a signed byte.
                    val gain = (payload[10 + (i * 3)].toUByte().toInt())

                    filters.add(Filter(
                            freq,
                            q.or(gain.shl(8)),
                            true
                    ))
                }
            }

            // The declared size reaches listeners as sent, even when fewer entries were parsed.
            val filterInfo = FilterInfo(
                MessageAction.Read.value,
                getStatus(payload),
                getFilterReadMode(payload),
                getFilterReadGain(payload),
                getFilterReadSize(payload),
                filters
            )

            for (item in uiListeners) {
                item.get()?.onFilter?.invoke(filterInfo)
            }

        } else if (getAction(payload) == MessageAction.Write.value.toByte()) {

            val filterInfo = FilterInfo(
                MessageAction.Write.value,
                getStatus(payload),
                AudioMode.None.value,
                0,
                0,
                null
            )

            for (item in uiListeners) {
                item.get()?.onFilter?.invoke(filterInfo)
            }
        }
    }

    /**
     * The name fills bytes 4 through 35, a 32-byte field, hence the 36-byte minimum; write
     * acknowledgements go to onError.
     */
    private fun handleUserDeviceName(payload: ByteArray) {
        if (getAction(payload) == MessageAction.Read.value.toByte()) {

            if (!hasLength(payload, 36)) return

            Timber.i("user device name: ${getUserDeviceName(payload)}")

            val udn = getUserDeviceName(payload)

            for (item in uiListeners) {
                item.get()?.onUserDeviceName?.invoke(udn)
            }

        } else if (getAction(payload) == MessageAction.Write.value.toByte()) {

            Timber.i("user device name write response: ")

            val exInfo = ErrorInfo(
                getId(payload).toUByte().toInt(),
                getAction(payload),
                getError(payload)
            )

            for (item in uiListeners) {
                item.get()?.onError?.invoke(exInfo)
            }
        }
    }

    /**
     * The NV version is the four bytes at 4 through 7 read as text, so eight bytes are required.
     */
    private fun handleNVVersion(payload: ByteArray) {
        if (getAction(payload) == MessageAction.Read.value.toByte()) {

            if (!hasLength(payload, 8)) return

            Timber.i("nv version: ${getNVVersion(payload)}")

            val nvVersion = getNVVersion(payload)

            for (item in uiListeners) {
                item.get()?.onNVVersion?.invoke(nvVersion)
            }

        } else if (getAction(payload) == MessageAction.Write.value.toByte()) {

            Timber.i("nv version write response: ")

            var exInfo = ErrorInfo(
                getId(payload).toUByte().toInt(),
                getAction(payload),
                getError(payload)
            )

            for (item in uiListeners) {
                item.get()?.onError?.invoke(exInfo)
            }
        }
    }

    /**
     * Same layout and length rule as handleNVVersion, dispatched to onProtocolVersion.
     */
    private fun handleProtocolVersion(payload: ByteArray) {
        if (getAction(payload) == MessageAction.Read.value.toByte()) {

            if (!hasLength(payload, 8)) return

            Timber.i("protocol version: ${getProtocolVersion(payload)}")

            val protocolVersion = getProtocolVersion(payload)

            for (item in uiListeners) {
                item.get()?.onProtocolVersion?.invoke(protocolVersion)
            }

        } else if (getAction(payload) == MessageAction.Write.value.toByte()) {

            Timber.i("protocol version write response: ")

            var exInfo = ErrorInfo(
                getId(payload).toUByte().toInt(),
                getAction(payload),
                getError(payload)
            )

            for (item in uiListeners) {
                item.get()?.onError?.invoke(exInfo)
            }
        }
    }

    private fun handleTemperature(payload: ByteArray) {
        TODO("Not yet implemented")
    }

    /**
     * Read responses need nine bytes: low flag at byte 4, a 16-bit raw value at 5-6, level at 7
     * and status at 8, with the header status passed first as the error code. A Close action
     * carries only the status, which goes to onBatteryClose; write actions are not handled.
     */
    private fun handleBattery(payload: ByteArray) {
        if (getAction(payload) == MessageAction.Read.value.toByte()) {

            if (!hasLength(payload, 9)) return

            Timber.i("battery low: ${getBatteryLow(payload)}")
            Timber.i("battery raw: ${getBatteryRaw(payload)}")
            Timber.i("battery level: ${getBatteryLevel(payload)}")
            Timber.i("battery status: ${getBatteryStatus(payload)}")

            var battery = Battery(
                getError(payload),
                getBatteryLow(payload),
                getBatteryRaw(payload),
                getBatteryLevel(payload),
                getBatteryStatus(payload)
            )

            for (item in uiListeners) {
                item.get()?.onBattery?.invoke(battery)
            }

        } else if (getAction(payload) == MessageAction.Close.value.toByte()) {

            Timber.i("response battery close: error ${getError(payload)}")

            val result = getError(payload)

            for (item in uiListeners) {
                item.get()?.onBatteryClose?.invoke(result)
            }
        }
    }

    /**
     * Running totals kept between handleAudio calls. bps counts payload bytes since its last
     * restart. cumTsGap and cntPacket hold the sum of gaps between 160-byte packets and how many
     * gaps were counted. prevTs is the arrival time of the previous such packet and starts at
     * object initialization.
     */
    var bps = 0;
    var cumTsGap = 0F;
    var cntPacket = 0F;
    var prevTs: Long = System.currentTimeMillis()

    /**
     * Strips the four header bytes and decodes the rest into the shared pcmBuffer at pcmIndex.
     * Only data of 20 or 160 bytes is decoded; any other size is logged and otherwise ignored.
     */
    private fun handleAudio(payload: ByteArray) {

        val data = payload.sliceArray(4 until payload.size)
        // When the running byte count passes 1600, it restarts at zero and prevTick is stamped
        // with the current time.
        bps += data.size;
        if (bps > 1600) {
            prevTick = System.currentTimeMillis()
            bps = 0;
        }


        if (data.size != 20 && data.size != 160) {
            Timber.i("Invalid packets: %s",data.size)
        }


        if (data.size == 160) {

            // The decode and the index advance run under the buffer's lock, so handleAudioRawPCM
            // cannot interleave its copy with them. The index moves two slots per input byte, 320
            // for a 160-byte packet, and returns to 0 once it passes the last index, so the buffer
            // is reused from the start.
            synchronized(pcmBuffer) {
                ImaAdpcm.decode(data, pcmBuffer, pcmIndex)
                pcmIndex += (data.size * 2);
                if (pcmIndex > pcmBuffer.lastIndex) {
                    pcmIndex = 0;
                }
            }

            // Timing is sampled only for 160-byte packets. After more than 100 packets both sums
            // restart, so the pair covers at most 101 gaps before starting over.
            var ts = System.currentTimeMillis();
            cumTsGap += (ts - prevTs);
            cntPacket += 1f;
            prevTs = ts;

            if (cntPacket > 100f) {
                cumTsGap = 0f;
                cntPacket = 0f;
            }
        }



        // A 20-byte packet is decoded into a local array first and then written into pcmBuffer by
        // NativeAudio.Upsample3200To8K. The index then advances by 100 (20 * 5) and wraps like the
        // 160-byte path.
        if (data.size == 20) {

            var decoded = ShortArray(80)

            ImaAdpcm.decode(data, decoded, 0);
            NativeAudio.Upsample3200To8K(decoded, 50, pcmBuffer, pcmIndex)
            pcmIndex += (data.size * 5);
            if (pcmIndex > pcmBuffer.lastIndex) {
                pcmIndex = 0;
            }
        }
    }

    /**
     * Copies already-decoded samples into pcmBuffer at pcmIndex, advances the index by the sample
     * count and wraps it to 0 once it passes the last slot. It then tells every live AudioListener
     * the new index through onPcmFrame. The listener loop holds the audio set's lock, so
     * registration waits until the dispatch finishes.
     */
    private fun handleAudioRawPCM(payload: ShortArray) {

        synchronized(pcmBuffer) {
            payload.copyInto(pcmBuffer, pcmIndex, 0, payload.size);
            pcmIndex += payload.size;
        }
        if (pcmIndex > pcmBuffer.lastIndex) {
            pcmIndex = 0;
        }

        synchronized(audioListeners) {
            for (item in audioListeners) {
                item.get()?.onPcmFrame?.invoke(pcmIndex)
            }
        }
    }

    /**
     * Read response layout: product name at 4-35, model name at 36-67, firmware version at 68-71,
     * protocol version at 72-75, user string at 76-91 and 16 bytes of user memory at 92-107. The
     * last index read is 107, so 108 bytes are required. A write response is only logged.
     */
    private fun handleSystemInfo(payload: ByteArray) {
        if (getAction(payload) == MessageAction.Read.value.toByte()) {

            if (!hasLength(payload, 108)) return

            Timber.i("product name: " + getProductName(payload))
            Timber.i("model name: " + getModelName(payload))
            Timber.i("firmware version: " + getFirmwareVer(payload))
            Timber.i("protocol version: " + getProtocolVer(payload))
            Timber.i("user string: " + getUserStr(payload))
            Timber.i("user memory: " + getUserMem(payload))

            var systemInfo = SystemInfo(
                getProductName(payload),
                getModelName(payload),
                getFirmwareVer(payload),
                getProtocolVer(payload),
                getUserStr(payload),
                getUserMem(payload)
            )

            for (item in uiListeners) {
                item.get()?.onSystemInfo?.invoke(systemInfo)
            }

        } else if (getAction(payload) == MessageAction.Write.value.toByte()) {

            Timber.i("system info write response: ")
        }
    }

    /**
     * Mode at byte 4 and volume at byte 5, both signed; a write response is only logged and
     * reaches no listener.
     */
    private fun handleSettings1(payload: ByteArray) {
        if (getAction(payload) == MessageAction.Read.value.toByte()) {

            if (!hasLength(payload, 6)) return

            Timber.i("mode: ${getMode(payload)}")
            Timber.i("volume: ${getVolume(payload)}")

            val settings = Settings1(
                getMode(payload),
                getVolume(payload)
            )

            for (item in uiListeners) {
                item.get()?.onSettings1?.invoke(settings)
            }

        } else if (getAction(payload) == MessageAction.Write.value.toByte()) {

            Timber.i("settings1 write response: ")
        }
    }

    /**
     * The status byte is widened with its sign, so 0x80 and above become negative error codes.
     */
    private fun getError(payload: ByteArray): Int {
        return getStatus(payload).toInt()
    }

    private fun getVolume(payload: ByteArray): Int {
        return payload[5].toInt()
    }

    private fun getMode(payload: ByteArray): Int {
        return payload[4].toInt()
    }

    private fun getBatteryLow(payload: ByteArray): Int {
        return payload[4].toInt()
    }

    /**
     * Builds a little-endian 16-bit value from bytes 5 (low) and 6 (high), each widened as
     * unsigned first, so 0x34 and 0x12 give 0x1234, which is 4660. Without toUByte, a low byte of
     * 0xFF would sign-extend and set every high bit.
     */
    private fun getBatteryRaw(payload: ByteArray): Int {
        val raw = payload[5].toUByte().toInt()
        val rawhi = payload[6].toUByte().toInt()

        return raw.or(rawhi.shl(8))
    }


    private fun getBatteryLevel(payload: ByteArray): Int {
        return payload[7].toInt()
    }

    private fun getBatteryStatus(payload: ByteArray): Int {
        return payload[8].toInt()
    }

    /**
     * Bytes become text in the platform default charset, and every NUL is removed, not only
     * trailing padding, so a name shorter than its field comes back without its zero fill. The
     * other string getters below follow the same rule.
     */
    private fun getUserDeviceName(payload: ByteArray): String {
        return String(payload.sliceArray(4 until 36)).replace("\u0000", "")
    }

    private fun getNVVersion(payload: ByteArray): String {
        return String(payload.sliceArray(4 until 8)).replace("\u0000", "")
    }

    private fun getProtocolVersion(payload: ByteArray): String {
        return String(payload.sliceArray(4 until 8)).replace("\u0000", "")
    }

    /**
     * Returned as a new 16-byte array rather than decoded as text.
     */
    private fun getUserMem(payload: ByteArray): ByteArray {
        return payload.sliceArray(92 until 108)
    }

    private fun getUserStr(payload: ByteArray): String {
        return String(payload.sliceArray(76 until 92)).replace("\u0000", "")
    }

    private fun getProtocolVer(payload: ByteArray): String {
        return String(payload.sliceArray(72 until 76)).replace("\u0000", "")
    }

    private fun getFirmwareVer(payload: ByteArray): String {
        return String(payload.sliceArray(68 until 72)).replace("\u0000", "")
    }

    private fun getModelName(payload: ByteArray): String {
        return String(payload.sliceArray(36 until 68)).replace("\u0000", "")
    }

    private fun getProductName(payload: ByteArray): String {
        return String(payload.sliceArray(4 until 36)).replace("\u0000", "")
    }

    private fun getFilterReadMode(payload: ByteArray): Int {
        return payload[4].toInt()
    }

    /**
     * Same little-endian assembly as getBatteryRaw, from bytes 5 and 6.
     */
    private fun getFilterReadGain(payload: ByteArray): Int {
        val raw = payload[5].toUByte().toInt()
        val rawhi = payload[6].toUByte().toInt()

        return raw.or(rawhi.shl(8))
    }

    private fun getFilterReadSize(payload: ByteArray): Int {
        return payload[7].toInt()
    }

    private fun getTricon(payload: ByteArray): Int {
        return payload[4].toInt()
    }

    private fun getFrictionRemoval(payload: ByteArray): Int {
        return payload[4].toInt()
    }

    private fun getAosLeft(payload: ByteArray): Int {
        return payload[4].toInt()
    }

    private fun getAosRight(payload: ByteArray): Int {
        return payload[5].toInt()
    }

    /**
     * Forwards the notification id and status, both sign-widened, to onNotificationEvent.
     * notifyBle does the same, so listeners tell the two apart only by the id value.
     */
    private fun notifyAudio(payload: ByteArray) {
        Timber.i("notification id: ${getId(payload)}, status: ${getStatus(payload)}")

        val audioId = getId(payload)
        val audioStatus = getStatus(payload)

        for (item in uiListeners) {
            item.get()?.onNotificationEvent?.invoke(
                audioId.toInt(),
                audioStatus.toInt()
            )
        }
    }

    private fun notifyBle(payload: ByteArray) {
        Timber.i("notification id: ${getId(payload)}, status: ${getStatus(payload)}")

        val bleId = getId(payload)
        val bleStatus = getStatus(payload)

        for (item in uiListeners) {
            item.get()?.onNotificationEvent?.invoke(
                bleId.toInt(),
                bleStatus.toInt()
            )
        }
    }

    /**
     * Notification ids other than AUDIO and BLE are ignored.
     */
    private fun handleNotification(payload: ByteArray) {
        if (getId(payload) == NotificationId.AUDIO.value.toByte()) {
            notifyAudio(payload)
        } else if (getId(payload) == NotificationId.BLE.value.toByte()) {
            notifyBle(payload);
        }
    }

    /**
     * Entry point for every incoming payload. Anything under four bytes is dropped with a warning
     * before any header byte is read, and types other than Response and Notification are ignored.
     * Audio data arrives as a response with the Audio id and is routed to handleAudio.
     */
    fun handler(payload: ByteArray) {
        if (!hasLength(payload, 4)) return
        if (getType(payload) == MessageType.Response.value.toByte()) {
            handleResponse(payload)
        } else if (getType(payload) == MessageType.Notification.value.toByte()) {
            handleNotification(payload)
        }
    }

    /**
     * Entry point for PCM that needs no decoding; it bypasses the header parsing in handler.
     */
    fun handlerRawPCM(payload: ShortArray) {
        handleAudioRawPCM(payload)
    }
}
