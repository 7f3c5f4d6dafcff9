package com.fenrivel.base.constants

/** Permission groups the page and the screen ask for (request codes 1 to 4 in UIActivity). */
enum class ManifestPermission {
    STORAGE,
    VOICE,
    CAMERA,
    NOTIFICATIONS_DEFAULT,
    NOTIFICATIONS_OPEN_SETTINGS
}
