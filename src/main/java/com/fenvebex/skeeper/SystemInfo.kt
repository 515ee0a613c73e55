/*
 * Holds a device's name, version and user strings with a raw memory block; equality and hash use
 * only userMem's contents, so instances with equal bytes but different strings compare equal.
 */
package com.fenvebex.skeeper

data class SystemInfo(
    var productName: String,
    val modelName: String,
    val firmwareVer: String,
    val protocolVer: String,
    val userStr: String,
    val userMem: ByteArray
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SystemInfo

        if (!userMem.contentEquals(other.userMem)) return false

        return true
    }

    override fun hashCode(): Int {
        return userMem.contentHashCode()
    }
}
