/*
 * Turns audio sample values into graph levels for heart and lung waveforms, using only stateless
 * companion functions. In calcHeartLevel and calcLungLevel the height argument cancels out, so the
 * result depends only on the sample values.
 */
package com.fenvebex.skeeperpro.model

class SignalGraph {
    companion object {
        /**
         * Takes the sample of largest magnitude, e.g. [-50, 20] gives -50. Below 30 in magnitude
         * it is cubed and divided by 900 (15 gives 3.75); up to 240 it is kept; beyond that it
         * becomes 0.2*level ± 192 (500 gives 292). The bands meet at ±30 and ±240. The return
         * equals level*0.0025, so 292 gives 0.73, and an empty list gives 0.
         */
        fun calcHeartLevel(pcmValue: List<Float>, height: Float): Float {
            var level: Float = 0f
            var max: Float = 0f
            var min: Float = 1f
            if(pcmValue.size > 0) {
                for (p in pcmValue) {
                    if(p > max)
                        max = p
                    else if(p < min)
                        min = p
                }

                // take the peak with the larger magnitude
                level = if(-min > max)
                    min
                else
                    max
            }
            if(-30 < level && level < 30) {
                level = level * level * level * 0.0011111111f
            } else if(-240 < level && level < 240) {
                level = level
            } else {
                level = if(level < 0)
                    level * 0.2f - 192f
                else
                    level * 0.2f + 192f
            }
            return (level * (height * 0.0025f) * 0.5f) * 2.0f / height
        }

        /**
         * Mean of squares divided by 32767 and by 260; samples all 100 give about 0.00117, and an
         * empty array divides 0 by 0, giving NaN.
         */
        fun calcLevel2(pcmValue: ShortArray): Float {
            var level:Float = 0f
            for(p in pcmValue)
                level += p.toFloat()*p.toFloat()
            level /= pcmValue.size

            return level / 32767f / 260f
        }

        fun calcHeartByOrigin(pcmValue: Float, height: Float): Float {
            return 0f
        }

        /**
         * After scaling by 0.45, values below 20 are divided by 4. From 20 to 260 a line runs from
         * 5 to 400, and above that the slope is 185/2140. The return equals level*0.0035, e.g.
         * input 400 gives 180, then 268.3, then about 0.939.
         */
        fun calcLungLevel(pcmValue: Float, height: Float): Float {
            var level = pcmValue * 0.45f
            level =  if(level < 20) {
                level*5 / 20f
            } else if(level < 260) {
                -395 * (level - 260) / -240f + 400
            } else {
                185 * (level - 260) / 2140f + 400
            }
            return (level * (height * 0.0025f * 0.7f)) * 2 / height
        }
    }
}
