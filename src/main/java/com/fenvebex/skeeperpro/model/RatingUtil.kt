/*
 * Turns a pulse rate and a regularity score into ratings, a heart age and a target pulse range,
 * and scales raw samples into heart and breath levels. Each pulse method starts from
 * getBeatMinArray, which picks a seven-value threshold row by age and sex, and then places the BPM
 * within that row. getHeartRating calls getTotalReviewTextIndex, which calls getBeatMinGNBIndex,
 * which calls getBPMCreteriaIndex7. The level methods and getLungRating stand alone, and no method
 * keeps state.
 */
package com.fenvebex.skeeperpro.model

class RatingUtil {
    companion object {
        private val REGULARITY_CRITERIA_BAD = 69.5f //불규칙성판정기준 나쁨
        private val REGULARITY_CRITERIA_GOOD = 79.5f  //불규칙성판정기준 좋음
        private val HA_REGUL_BASE = 90
        private val BasisAges = listOf(10, 18, 26, 36, 46, 56, 65) //기준나이 7단련

        private val maCondAgeFemale7 = listOf( //여성기준BPM 7단련
            listOf(60, 70, 80, 85, 90, 95, 100), //10-17
            listOf(54, 61, 66, 70, 74, 79, 84),   //18-25
            listOf(54, 60, 65, 69, 73, 77, 82),  //26-35
            listOf(54, 60, 65, 70, 74, 79, 84), //36-45
            listOf(54, 61, 66, 70, 74, 78, 83), //46-55
            listOf(54, 60, 65, 69, 74, 78, 83), //56-64
            listOf(54, 60, 65, 69, 73, 77, 84) //65-
        )
        private val maCondAgeMale7 = listOf( //남성기준BPM 7단련
            listOf(55, 65, 70, 75, 85, 85, 95), //10-17
            listOf(49, 56, 62, 66, 70, 74, 81),   //18-25
            listOf(49, 56, 62, 66, 70, 74, 81),  //26-35
            listOf(50, 57, 63, 67, 71, 76, 82), //36-45
            listOf(50, 58, 64, 68, 72, 77, 83), //46-55
            listOf(51, 57, 62, 68, 72, 76, 81), //56-64
            listOf(50, 56, 62, 66, 70, 74, 79) //65-
        )

        //10세미만
        private val maCondAgeChild = listOf(60, 62, 64, 88, 90, 92, 96)

        /**
         * Indexes 0, 1 and 3 give 0; indexes 2, 5 and 7 give 1; indexes 4, 6 and 8 give 2.
         */
        fun getHeartRating(bpm: Int, reg: Int, isMale: Boolean, age: Int): Int {
            return when (getTotalReviewTextIndex(bpm, reg, isMale, age)) {
                0, 1 -> 0
                2, 5, 7 -> 1
                3 -> 0
                else -> 2
            }
        }

        //심장상태나이계산
        fun getHeartAge(BPM: Int, regular: Int, isMale: Boolean, userAge: Int): Int {
            val beatMinArray = getBeatMinArray(isMale, userAge)
            val regularAdd: Float = (HA_REGUL_BASE - regular) * 0.1f
            val bpmAddDiff: Float = 0.1f * (BPM - (beatMinArray[4] + beatMinArray[5]) * 0.5f)
            // BPM이 속하는 구간 인덱스
            var bpmIndex: Int = beatMinArray.size
            // The search starts at 1 and uses <=, unlike getBPMCreteriaIndex7, so a BPM at or
            // below the second threshold gives 1, and one above the last gives 7.
            for (i in 1 until beatMinArray.size) {
                if (BPM <= beatMinArray[i]) {
                    bpmIndex = i
                    break
                }
            }
            // With regular 90, BPM 72 and bpmIndex 5: (30 + 0.05) * 10 = 300.5, truncated to 300,
            // then 30.
            var res: Float =
                (userAge + (bpmIndex - 1 - 4 + bpmAddDiff + regularAdd + 0.05f)) * 10

            // Truncates toward zero to one decimal, and the return then drops the decimal, so
            // 30.57 becomes 30.5 and then 30.
            res = res.toInt() * 0.1f

            return res.toInt()
        }

        fun getHBRange(isMale: Boolean, age: Int): List<Int> {
            val beatMinArray = getBeatMinArray(isMale, age)
            // For a 30-year-old male the row is 49, 56, 62, 66, 70, 74, 81, so the range is 56 to
            // 70.
            return listOf(beatMinArray[1], beatMinArray[4]) //좋음~좋음
        }

        ///종합평가완료
        fun getTotalReviewTextIndex(
            bpm: Int,
            regular: Int,
            isMale: Boolean,
            age: Int
        ): Int {
            // Since the Int is compared against .5 cutoffs, 69 or less gives 2, 70 to 79 gives 1
            // and 80 or more gives 0.
            val reg: Int =
                if (regular <= REGULARITY_CRITERIA_BAD) {
                    2
                } else if (regular <= REGULARITY_CRITERIA_GOOD) {
                    1
                } else {
                    0 //좋음
                }

            // The result lies in 0 to 8. For example, pulse band 1 with regularity 85 gives 1 * 3
            // + 0 = 3.
            return getBeatMinGNBIndex(bpm, isMale, age) * 3 + reg
        }

        fun getBeatMinGNBIndex(BPM: Int, isMale: Boolean, userAge: Int): Int {
            val baseIndex = getBPMCreteriaIndex7(BPM, isMale, userAge)
            // -1 and 6 mean below the first or at/above the last threshold.
            return when (baseIndex) {
                -1, 6 -> 2
                4, 5 -> 1
                else -> 0
            }
        }

        fun getBPMCreteriaIndex7(BPM: Int, isMale: Boolean, age: Int): Int {
            val beatMinArray = getBeatMinArray(isMale, age)
            // Returns one less than the first threshold strictly above BPM, so the range is -1 to
            // 6. For a male aged 30 with BPM 72, the first value above 72 is 74 at index 5, giving
            // 4.
            var index = beatMinArray.size
            for (i in beatMinArray.indices) {
                if (BPM < beatMinArray[i]) {
                    index = i
                    break
                }
            }
            return index - 1
        }

        fun getBeatMinArray(isMale: Boolean, userAge: Int): List<Int> {
            if (userAge < BasisAges[0]) return maCondAgeChild
            var ageIndex = BasisAges.size
            // Finds the first basis age above userAge: age 30 stops at 36 (index 3) and takes row
            // 2, while ages 65 and over fall through to row 6.
            for (i in 1 until BasisAges.size) {
                if (userAge < BasisAges[i]) {
                    ageIndex = i
                    break
                }
            }
            val condArray: List<List<Int>> =
                if (isMale) maCondAgeMale7 else maCondAgeFemale7
            return condArray[ageIndex - 1]
        }

        // 볼륨(더블)
        fun calcLevel(input: List<Short>): Float {
            var sum = 0f
            for (value in input) {
                sum += (value * value).toFloat()
            }
            // Gives the root mean square scaled by 32767, so full-scale samples give about 1. An
            // empty list gives NaN.
            return (Math.sqrt((sum / input.size).toDouble())).toFloat() / 32767
        }

        // 심장판정(더블)
        fun calcHeartLevel(input: List<Float>, height: Float): Float {
            var maxValue = 0f
            var minValue = 1f

            for (index in input.indices) {
                if (input[index] > maxValue)
                {
                    maxValue = input[index]
                } else if (input[index] < minValue) {
                    minValue = input[index]
                }
            }

            // Keeps whichever extreme has the larger magnitude, with its sign.
            var maximum = if (-minValue > maxValue) minValue else maxValue
            if ((-30f < maximum) && (maximum < 30f)) {
                // The cubic meets the identity at ±30, since 30³ × 0.0011111111 ≈ 30.
                maximum = maximum * maximum * maximum * 0.0011111111f
            } else if ((-240f < maximum) && (maximum < 240f)) {
                // 그대로 사용
            } else {
                // A slope of 0.2 beyond ±240 stays continuous, since 240 × 0.2 + 192 = 240.
                maximum = if (maximum < 0) {
                    maximum * 0.2f - 192
                } else {
                    maximum * 0.2f + 192
                }
            }

            val A = 0.0017094017f
            // Together with the division, this multiplies by A alone for a nonzero height. A zero
            // height gives NaN.
            maximum *= A * height * 0.5f * 2
            maximum /= height

            return maximum;
        }

        // 호흡판정(더블)
        fun calcLevel2(input: List<Short>): Float {
            var sum = 0f
            for (value in input) {
                sum += (value * value).toFloat()
            }
            return sum / input.size / 32767 / 260
        }

        // 호흡판정(더블)
        fun calcLungLevel(input: Float, height: Float): Float {
            var input = input
            input *= 0.45f
            var maximum = input
            if (maximum < 20f) {
                // The three linear pieces join, with 20 mapping to 5, 260 to 400 and 2400 to 585.
                maximum = 5f * maximum / 20f
            } else if (maximum < 260f) {
                maximum = (maximum - 260f) * -395f / -240f + 400f
            } else {
                maximum = 185f * (maximum - 260f) / 2140f + 400f
            }
            val A = 0.0017094017f
            maximum *= A * height * 0.7f * 2f
            return maximum / height;
        }

        // 폐활량 등급 판정 - 아래값을 연령대별로 정의함.
        fun getLungRating(rpm: Int, isMale: Boolean, age: Int): Int {
            var min = 12 // 최소호흡수
            var max = 20 // 최대호흡수
            // Bounds depend on age: 30–60 up to 1, 24–40 up to 3, 22–34 up to 12, 12–16 up to 18,
            // and 12–20 after that.
            if (age <= 1) {
                min = 30
                max = 60
            } else if (age <= 3) {
                min = 24
                max = 40
            } else if (age <= 12) {
                min = 22
                max = 34
            } else if (age <= 18) {
                max = 16
            } else {
                min = 12
            }

            // 1 means outside the bounds. For example, age 30 with 22 breaths gives 1.
            return if (rpm < min || rpm > max) 1 else 0
        }


    }
}
