package com.fenvebex.skeeper

import com.fenvebex.standin.ImaAdpcmEncoder
import java.util.Random
import kotlin.math.PI
import kotlin.math.exp
import kotlin.math.sin
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Device audio packets through Response.handler, AudioProcessing and libskeeper to onVitalEvent. */
@RunWith(RobolectricTestRunner::class)
class AudioPipelineTest {
    @Volatile private var vital = IntArray(5)
    @Volatile private var events = 0
    private val listener = EventListener().apply {
        onVitalEvent = { a, b, c, d, e -> vital = intArrayOf(a, b, c, d, e); events++ }
    }

    @Before fun register() = Response.registerEventListener(listener)

    @After fun unregister() = Response.unregisterEventListener(listener)

    /** Streams [pcm] at [rate] Hz as ADPCM packets (160 bytes at 8 kHz, 20 at 3.2 kHz) in [mode] and returns the last
     *  onVitalEvent once every frame is processed. */
    private fun measure(mode: Int, pcm: ShortArray, rate: Int = 8000): IntArray {
        AudioProcessing.create(mode)
        ImaAdpcmEncoder.reset()
        events = 0
        val header = byteArrayOf(MessageType.Response.value.toByte(), MessageId.Audio.value.toByte(), 0, 0)
        val packet = if (rate == 8000) 320 else 40
        for (off in 0..pcm.size - packet step packet) Response.handler(header + ImaAdpcmEncoder.encode(pcm, off, packet))
        val frames = pcm.size * 8000 / rate / 128
        val until = System.currentTimeMillis() + 30000
        while (events < frames && System.currentTimeMillis() < until) Thread.sleep(20)
        AudioProcessing.destroy()
        assertEquals(frames, events)
        return vital
    }

    /** Noise of [floor] with [burst]s (time since the burst's start) added [perMinute] times a minute, at [rate] Hz. */
    private fun sound(seconds: Int, perMinute: Int, floor: Double, rate: Int, burst: (Double, Random) -> Double): ShortArray {
        val rnd = Random(perMinute.toLong())
        val period = rate * 60 / perMinute
        return ShortArray(seconds * rate) { (rnd.nextGaussian() * floor + burst((it % period).toDouble() / rate, rnd)).toInt().toShort() }
    }

    private fun heart(bpm: Int, rate: Int) =
        sound(12, bpm, 100.0, rate) { t, _ -> if (t < 0.1) 8000 * exp(-t / 0.02) * sin(2 * PI * 50 * t) else 0.0 }

    @Test fun heartRateFollowsTheBeats() {
        for ((bpm, rate) in listOf(60 to 8000, 100 to 3200)) {
            val (bpmOut, _, regularity, beats) = measure(0, heart(bpm, rate), rate)
            assertTrue("bpm $bpmOut for $bpm", bpmOut in bpm - 3..bpm + 3)
            assertTrue("regularity $regularity", regularity >= 90)
            assertTrue("beats $beats", beats in 12 * bpm / 60 - 2..12 * bpm / 60)
        }
    }

    @Test fun lungCountsBreathsAndCaptureHoldsTheInput() {
        // 15 breaths a minute: inhale and exhale as 1.2 s noise bursts, each followed by 0.8 s of quiet.
        val breath = { t: Double, r: Random ->
            val s = t % 2.0
            if (s < 1.2) r.nextGaussian() * 3000 * sin(PI * s / 1.2) else 0.0
        }
        val pcm = sound(24, 15, 50.0, 8000, breath)
        val rpm = measure(2, pcm)[0]
        assertTrue("rpm $rpm", rpm in 12..18)

        val captured = AudioProcessing.getBuffer(AudioProcessing.BUF_TYPE_PCM)!!
        assertEquals(pcm.size / 128 * 128, captured.size)
        assertArrayEquals(pcmBuffer.copyOf(captured.size), captured)
        assertTrue(AudioProcessing.getBuffer(AudioProcessing.BUF_TYPE_EARJACK)!!.any { it != 0.toShort() })
    }
}
