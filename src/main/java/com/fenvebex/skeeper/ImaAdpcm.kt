package com.fenvebex.skeeper

/**
 * IMA ADPCM decoder. Each byte holds two 4-bit codes, low nibble first, and each code gives one
 * 16-bit sample. The predictor and step index carry over from call to call until reset().
 */
object ImaAdpcm {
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
     * Decodes every byte of input into output from offset on, writing input.size * 2 samples.
     */
    fun decode(input: ByteArray, output: ShortArray, offset: Int) {
        var pos = offset
        for (b in input) {
            output[pos++] = decodeNibble(b.toInt() and 0x0f)
            output[pos++] = decodeNibble((b.toInt() shr 4) and 0x0f)
        }
    }

    private fun decodeNibble(code: Int): Short {
        val step = stepTable[stepIndex]
        var diff = step shr 3
        if (code and 4 != 0) diff += step
        if (code and 2 != 0) diff += step shr 1
        if (code and 1 != 0) diff += step shr 2
        predictor = (if (code and 8 != 0) predictor - diff else predictor + diff).coerceIn(-32768, 32767)
        stepIndex = (stepIndex + indexTable[code]).coerceIn(0, 88)
        return predictor.toShort()
    }
}
