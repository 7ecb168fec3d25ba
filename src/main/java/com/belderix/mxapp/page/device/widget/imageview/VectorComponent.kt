package com.belderix.mxapp.page.device.widget.imageview

/**
 * Names vector components in three sets of four: XYZW, RGBA, STPQ.
 */
enum class VectorComponent {
    X, Y, Z, W,
    R, G, B, A,
    S, T, P, Q
}
