/*
 * Orientation choices: landscape, portrait, any orientation, or the default setting.
 */
package com.fenrivel.utils.device.orientation

enum class OrientationBridgeAction {
    LANDSCAPE,
    PORTRAIT,
    ALL,
    DEFAULT
}
