package app.timing

/**
 * Implementations choose which TimeSource is returned; callers depend only on this interface.
 */
interface TimeSourceProvider {
  fun source(): kotlin.time.TimeSource
}
