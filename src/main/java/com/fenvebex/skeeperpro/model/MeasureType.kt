/*
 * Two-value enum that tells lung measurements apart from heart measurements.
 */
package com.fenvebex.skeeperpro.model

enum class MeasureType {LUNG, HEART}
