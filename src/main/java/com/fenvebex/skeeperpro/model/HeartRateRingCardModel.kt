/*
 * A RingCardModel fixed to the heart-rate range 0 to 120.
 */
package com.fenvebex.skeeperpro.model

class HeartRateRingCardModel : RingCardModel(
    VAL_HEART_RATE_MIN,
    VAL_HEART_RATE_MAX)
