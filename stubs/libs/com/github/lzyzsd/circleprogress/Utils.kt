// Stand-in for circleprogress's Utils (com.github.lzyzsd.circleprogress): dp to px conversion.
package com.github.lzyzsd.circleprogress

import android.content.res.Resources

object Utils {
    @JvmStatic
    fun dp2px(resources: Resources, dp: Float): Float = dp * resources.displayMetrics.density
}
