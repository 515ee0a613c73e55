package com.fenvebex.skeeperpro.model

/**
 * 나쁨, 보통, 좋음 카드
 */

class RegularityRingCardModel : RingCardModel(VAL_REGULARITY_MIN, VAL_REGULARITY_MAX)
