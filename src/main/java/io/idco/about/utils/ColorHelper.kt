/*
 * Blends two ARGB colors channel by channel.
 */
package io.idco.about.utils

import android.graphics.Color

object ColorHelper {

    /**
     * Each channel moves from color1 (ratio 0) to color2 (ratio 1).
     */
    fun mixTwoColors(color1: Int, color2: Int, ratio: Float): Int {
        // Example: red 0 to 255 at ratio 0.5 gives 127.5, and toInt truncates it to 127.
        fun mix(c1: Int, c2: Int) = (c1 + (c2 - c1) * ratio).toInt()
        return Color.argb(
            mix(Color.alpha(color1), Color.alpha(color2)),
            mix(Color.red(color1), Color.red(color2)),
            mix(Color.green(color1), Color.green(color2)),
            mix(Color.blue(color1), Color.blue(color2)))
    }
}
