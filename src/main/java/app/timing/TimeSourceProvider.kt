package app.timing

/**
 * Implementations choose which a_2 is returned; callers depend only on this interface.
 */
interface TimeSourceProvider {
  fun source(): kotlin.time.a_2
}
