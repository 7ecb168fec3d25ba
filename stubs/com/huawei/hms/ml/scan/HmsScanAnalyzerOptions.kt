// Stand-in for HMS Scan Kit's HmsScanAnalyzerOptions (how a picture is decoded).
package com.huawei.hms.ml.scan

class HmsScanAnalyzerOptions private constructor(internal val photoMode: Boolean) {

    class Creator {

        private var photoMode = false

        // A photo is searched harder than a camera frame: it is the only try.
        fun setPhotoMode(photoMode: Boolean): Creator {
            this.photoMode = photoMode
            return this
        }

        fun create(): HmsScanAnalyzerOptions = HmsScanAnalyzerOptions(photoMode)
    }
}
