/*
 * Pairs a mode value with a volume value as an immutable record.
 */
package com.fenvebex.skeeper

data class Settings1(
    val mode: Int, val volume: Int
)
