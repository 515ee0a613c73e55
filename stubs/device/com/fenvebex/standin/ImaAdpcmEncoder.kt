// Part of the stethoscope stand-in for tests: IMA ADPCM encoder, the inverse of com.fenvebex.skeeper.ImaAdpcm.
package com.fenvebex.standin

/**
 * Two samples per byte, low nibble first. The predictor and step index carry over from call to
 * call until reset(), exactly as the decoder keeps them, so a stream encoded here from reset()
 * decodes after ImaAdpcm.reset().
 */
object ImaAdpcmEncoder {
    private val indexTable = intArrayOf(-1, -1, -1, -1, 2, 4, 6, 8, -1, -1, -1, -1, 2, 4, 6, 8)

    private val stepTable = intArrayOf(
        7, 8, 9, 10, 11, 12, 13, 14, 16, 17, 19, 21, 23, 25, 28, 31, 34, 37, 41, 45,
        50, 55, 60, 66, 73, 80, 88, 97, 107, 118, 130, 143, 157, 173, 190, 209, 230, 253, 279, 307,
        337, 371, 408, 449, 494, 544, 598, 658, 724, 796, 876, 963, 1060, 1166, 1282, 1411, 1552, 1707, 1878, 2066,
        2272, 2499, 2749, 3024, 3327, 3660, 4026, 4428, 4871, 5358, 5894, 6484, 7132, 7845, 8630, 9493, 10442, 11487, 12635, 13899,
        15289, 16818, 18500, 20350, 22385, 24623, 27086, 29794, 32767
    )

    private var predictor = 0
    private var stepIndex = 0

    fun reset() {
        predictor = 0
        stepIndex = 0
    }

    /**
     * Encodes samples[offset until offset + count] into count / 2 bytes; count must be even.
     */
    fun encode(samples: ShortArray, offset: Int, count: Int): ByteArray {
        require(count % 2 == 0) { "count must be even: $count" }
        val out = ByteArray(count / 2)
        for (i in out.indices) {
            val low = encodeSample(samples[offset + 2 * i].toInt())
            val high = encodeSample(samples[offset + 2 * i + 1].toInt())
            out[i] = (low or (high shl 4)).toByte()
        }
        return out
    }

    private fun encodeSample(sample: Int): Int {
        val step = stepTable[stepIndex]
        var delta = sample - predictor
        var code = 0
        if (delta < 0) {
            code = 8
            delta = -delta
        }
        if (delta >= step) { code = code or 4; delta -= step }
        if (delta >= step shr 1) { code = code or 2; delta -= step shr 1 }
        if (delta >= step shr 2) code = code or 1

        // Track the decoder: rebuild the predictor from the code, not from the sample.
        var diff = step shr 3
        if (code and 4 != 0) diff += step
        if (code and 2 != 0) diff += step shr 1
        if (code and 1 != 0) diff += step shr 2
        predictor = (if (code and 8 != 0) predictor - diff else predictor + diff).coerceIn(-32768, 32767)
        stepIndex = (stepIndex + indexTable[code]).coerceIn(0, 88)
        return code
    }
}
