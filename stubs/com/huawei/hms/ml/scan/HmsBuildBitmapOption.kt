// Stand-in for HMS Scan Kit's HmsBuildBitmapOption (colours of a generated code picture).
package com.huawei.hms.ml.scan

import android.graphics.Color

class HmsBuildBitmapOption private constructor(
    internal val backgroundColor: Int,
    internal val color: Int
) {

    /**
     * Unlike the HMS Creator, this stub has no margin or logo setters.
     */
    class Creator {

        private var backgroundColor = Color.WHITE
        private var color = Color.BLACK

        fun setBitmapBackgroundColor(color: Int): Creator {
            backgroundColor = color
            return this
        }

        fun setBitmapColor(color: Int): Creator {
            this.color = color
            return this
        }

        fun create(): HmsBuildBitmapOption = HmsBuildBitmapOption(backgroundColor, color)
    }
}
