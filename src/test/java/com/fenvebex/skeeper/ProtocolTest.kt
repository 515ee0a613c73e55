/*
 * Feeds hand-built byte packets into Response.handler and checks what a registered EventListener
 * hears. It also checks that a packet shorter than its kind needs raises no callback, and it
 * checks the byte arrays Request.getPayload builds. Every callback appends to one shared list, so
 * a single assertEquals checks both content and order. Each test registers the listener itself and
 * tearDown removes it, because the registration is held by Response rather than by the test
 * instance.
 */
package com.fenvebex.skeeper

import com.fenvebex.standin.ImaAdpcmEncoder
import kotlin.math.sin
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

// Response.handler delivers on the caller's thread, so no waiting is needed.
class ProtocolTest {
    /**
     * Filled in arrival order; JUnit makes a new test instance for each test, so each test starts
     * with an empty list.
     */
    private val heard = mutableListOf<Any>()
    private val listener = EventListener().apply {
        onProtocolVersion = { heard += "version $it" }
        onSystemInfo = { heard += "info ${it.productName} ${it.modelName} ${it.firmwareVer} ${it.protocolVer} ${it.userStr} ${it.userMem[15]}" }
        onBattery = { heard += it }
        onSettings1 = { heard += it }
        onError = { heard += it }
        onNotificationEvent = { id, status -> heard += "notification $id $status" }
    }

    @After
    fun tearDown() {
        Response.unregisterEventListener(listener)
    }

    private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }

    /**
     * Zero-filled packet of [size] bytes with the texts copied at fixed offsets. Byte 107 is
     * written only when the packet has 108 bytes, and the first test expects it back as
     * userMem[15].
     */
    private fun systemInfo(size: Int) = ByteArray(size).also {
        bytes(0, 0xa0, 1, 0).copyInto(it)
        listOf(4 to "Skeeper", 36 to "SK-1", 68 to "1.02", 72 to "102", 76 to "ward 3").forEach { (at, text) ->
            text.toByteArray().copyInto(it, at)
        }
        if (size > 107) it[107] = 9
    }

    @Test
    fun responsesReachTheListenerAndRequestsAskForAudio() {
        Response.registerEventListener(listener)
        // Each packet here is the shortest its callback accepts; the second test sends each one a
        // byte shorter and expects silence.
        Response.handler(bytes(0, 0xb0, 1, 0, '1'.code, '0'.code, '2'.code, 0))
        Response.handler(systemInfo(108))
        // The expected Battery holds 0x1234 from the bytes 0x34, 0x12, so that field is read low
        // byte first.
        Response.handler(bytes(0, 0xa3, 1, 0, 1, 0x34, 0x12, 80, 2))
        Response.handler(bytes(0, 0xa2, 1, 0, 1, 7))
        Response.handler(bytes(0, 0xa1, 3, 2))
        Response.handler(bytes(1, 0, 0, 1))
        assertEquals(listOf(
            "version 102",
            "info Skeeper SK-1 1.02 102 ward 3 9",
            Battery(0, 1, 0x1234, 80, 2),
            Settings1(1, 7),
            ErrorInfo(0xa1, 3, 2),
            "notification 0 1"
        ), heard)

        // One 160-byte audio packet decodes into 320 samples of the ring.
        val sine = ShortArray(320) { (8000 * sin(it * 0.3)).toInt().toShort() }
        // Encoder, decoder and the ring's write index all restart, so the decoded samples line up
        // with sine from index 0.
        ImaAdpcmEncoder.reset()
        ImaAdpcm.reset()
        pcmIndex = 0
        Response.handler(bytes(0, 0xa1, 3, 0) + ImaAdpcmEncoder.encode(sine, 0, 320))
        // 320 samples from 160 bytes: two 4-bit codes per byte.
        assertEquals(320, pcmIndex)
        // The first 64 samples are left out, while the decoder's step size is still growing from
        // its reset value; after that, every sample must be within 800 of the input.
        for (i in 64 until 320) assertTrue("sample $i", Math.abs(pcmBuffer[i] - sine[i]) < 800)

        // In the two "100" cases, the 247 or 162 argument shows up as a last byte of 160 or 20 and
        // as a 0 or 1 in the fourth byte. With "102" the payload grows to twelve bytes and the
        // third argument becomes its third byte.
        assertArrayEquals(bytes(0xb0, 1), Request.getPayload(0xb0))
        assertArrayEquals(bytes(0xa1, 3, 1, 0, 1, 1, 0, 160), Request.getPayload(0xa1, 3, 0, 247, "100"))
        assertArrayEquals(bytes(0xa1, 3, 1, 1, 1, 1, 0, 20), Request.getPayload(0xa1, 3, 0, 162, "100"))
        assertArrayEquals(bytes(0xa1, 3, 1, 0, 160, 0, 0, 1, 0, 0, 0, 0), Request.getPayload(0xa1, 3, 1, 247, "102"))
        assertArrayEquals(bytes(0xa1, 3, 0, 0, 20, 0, 0, 1, 1, 0, 0, 0), Request.getPayload(0xa1, 3, 0, 162, "102"))
        // Subcommand 4 takes none of the other arguments into its payload.
        assertArrayEquals(bytes(0xa1, 4), Request.getPayload(0xa1, 4, 0, 247, "102"))
    }

    @Test
    fun payloadShorterThanItsKindIsIgnored() {
        Response.registerEventListener(listener)
        Response.handler(bytes(0, 0xb0, 1))
        Response.handler(bytes(0, 0xb0, 1, 0, '1'.code, '0'.code, '2'.code))
        Response.handler(systemInfo(107))
        Response.handler(bytes(0, 0xa3, 1, 0, 1, 0x34, 0x12, 80))
        Response.handler(bytes(0, 0xa2, 1, 0, 1))
        assertEquals(emptyList<Any>(), heard)
    }

    @Test
    fun unregisteredListenerHearsNothing() {
        Response.registerEventListener(listener)
        Response.unregisterEventListener(listener)
        Response.handler(bytes(0, 0xa2, 1, 0, 1, 7))
        Response.handler(bytes(1, 0, 0, 1))
        assertEquals(emptyList<Any>(), heard)
    }

    @Test
    fun aListenerMayUnregisterWhileAResponseIsDispatched() {
        // This listener removes itself inside its own onBattery; the other listener must still get
        // both responses, so heard ends with two Battery entries.
        val leaving = EventListener().apply { onBattery = { Response.unregisterEventListener(this) } }
        Response.registerEventListener(leaving)
        Response.registerEventListener(listener)
        Response.handler(bytes(0, 0xa3, 1, 0, 1, 0x34, 0x12, 80, 2))
        Response.handler(bytes(0, 0xa3, 1, 0, 1, 0x34, 0x12, 80, 2))
        assertEquals(2, heard.size)
    }
}
