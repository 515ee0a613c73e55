/*
 * Holds the measurement duration choices as an enum: SEC_20 and SEC_30.
 */
package com.fenvebex.skeeperpro.model

object MeasureTime {
    enum class Enum {SEC_20, SEC_30}
}
