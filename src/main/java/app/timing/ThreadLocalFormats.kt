@file:JvmName("ThreadLocalFormats")

package app.timing

import java.text.DecimalFormat

private const val enabled = false

// Per-thread DecimalFormat holders; nothing here fills them.
private val formatters = Array(4) {
  ThreadLocal<DecimalFormat>()
}

/**
 * Always returns false, because enabled is a compile-time constant set to false.
 */
fun isEnabled(): Boolean {
  return enabled
}
