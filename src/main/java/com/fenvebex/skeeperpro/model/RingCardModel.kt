package com.fenvebex.skeeperpro.model

/**
 * 반원 진행률 카드
 */

open class RingCardModel(val min: Int, val max: Int)
