/*
 * Pairs a value of any type T with a Duration, and data-class equality compares both.
 */
package app.timing

import kotlin.time.Duration

data class TimedValue<T>(
  val value: T,
  val duration: Duration
)
