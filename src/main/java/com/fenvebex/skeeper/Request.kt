/*
 * Builds the byte messages sent to a device: a header of the message id and a two-digit action
 * code written in hex, followed for audio messages by a parameter block. The public getPayload
 * overloads assemble the header through hexToBytes, and the private audio builders add the
 * settings bytes, picking one of two layouts by protocol version and sizing data by the connection
 * MTU.
 */
package com.fenvebex.skeeper

import com.fenvebex.skeeperpro.model.LLog
import java.util.Locale

object Request {
    /**
     * Parses each two-character piece as one byte, so "2103" gives 0x21, 0x03; values above 7F
     * become negative signed bytes.
     */
    private fun String.hexToBytes(): ByteArray {
        return chunked(2)
            .map { it.uppercase(Locale.US).toInt(16).toByte() }
            .toByteArray()
    }

    fun getPayload(id: Int, action: Int, mode: Int, mtuSize: Int, protocolVersion: String): ByteArray {
        // The id is not padded but the action is padded to two digits: id 0x21 with action 3 gives
        // "2103".
        val hex = id.toString(16) + action.toString(16).padStart(2,'0')
        var payload = ByteArray(0)

        LLog.debug("mode:${mode}, protocolVersion:${protocolVersion}")

        if (id == MessageId.Audio.value) {
            // Non-audio ids get no block. Protocol "100" uses the six-byte layout with the mode
            // raised by one; any other version uses the ten-byte layout with the mode unchanged.
            payload =
                if(protocolVersion == "100") {
                    getAudioPayload(action, MessageParam(mode + 1, mtuSize))
                } else {
                    getAudioPayload2(action, MessageParam(mode, mtuSize))
                }
        }

        return hex.hexToBytes() + payload
    }

    fun getPayload(id: Int, action: Int): ByteArray {
        val hex = id.toString(16) + action.toString(16).padStart(2,'0')

        return hex.hexToBytes()
    }

    /**
     * Returns an empty array unless id is the protocol-version id, which becomes that id followed
     * by the read action.
     */
    fun getPayload(id: Int): ByteArray {
        var payload = ""

        if (id == MessageId.ProtocolVersion.value) {
            payload = MessageId.ProtocolVersion.value.toString(16) +
                MessageAction.Read.value.toString(16).padStart(2,'0')
        }

        return payload.hexToBytes()
    }

    private fun getAudioPayload2(action: Int, param: MessageParam?): ByteArray {
        var result = ByteArray(0);

        if(param != null) {
            // Only the open action carries parameters; other actions or a null param give an empty
            // block.
            if(action == MessageAction.Open.value) {
                result += param.mode.toByte() // 平均か最大か
                result += AudioSamplingRate2.sr8_adpcm.value.toByte()

                // An MTU above 162 picks the 160-byte size: 185 gives data160byte, while 23 gives
                // data20byte.
                val datasize = if (param.mtuSize > 162) AudioDataSize.data160byte.value
                               else                      AudioDataSize.data20byte.value

                result += datasize.toByte()

                // Three fixed bytes, then a flag that is 1 only for mode 0 and three zeros, make
                // ten bytes in all.
                result += 0.toByte()
                result += 0.toByte()
                result += 1.toByte()

                result = if (param.mode == 0) result + 1.toByte() // 平均か最大でstrengthの係数が変わる
                         else                 result + 0.toByte()
                result = result + 0.toByte()
                result = result + 0.toByte()
                result = result + 0.toByte()
            }
        }

        return result
    }

    private fun getAudioPayload(action: Int, param: MessageParam?): ByteArray {
        var result = ByteArray(0);

        if(param != null) {
            if(action == MessageAction.Open.value) {
                result += param.mode.toByte() // 平均か最大か
                // Here the MTU also picks the sampling rate: 185 gives Hertz8k with 160-byte data,
                // 23 gives Hertz3_2k with 20-byte data.
                val samplingRate = if (param.mtuSize > 162) AudioSamplingRate.Hertz8k.value
                                   else                     AudioSamplingRate.Hertz3_2k.value

                result += samplingRate.toByte()
                result += AudioCompression.Adpcm.value.toByte()
                result += AudioNoiseReduction.Set.value.toByte()
                result += AudioFilter.None.value.toByte()

                val dataSize =
                    if (param.mtuSize > 162)
                        AudioDataSize.data160byte.value.toByte()
                    else AudioDataSize.data20byte.value.toByte()

                result += dataSize
            }
        }

        return result
    }

    private fun Int.shortToByteArray(): ByteArray {
        val byteArray = ByteArray(2)
        byteArray[0] = (this and 0xFF).toByte() // ビットを抽出して下位バイトに設定
        byteArray[1] = ((this shr 8) and 0xFF).toByte() // ビットを抽出して上位バイトに設定
        return byteArray
    }

    private fun String.toByteArrayWithZeros(size: Int): ByteArray {
        val bytes = ByteArray(size)
        val strBytes = toByteArray()

        var i = 0
        while( i < strBytes.size ) {
            bytes[i] = strBytes[i]
            i += 1
        }

        return bytes
    }
}
