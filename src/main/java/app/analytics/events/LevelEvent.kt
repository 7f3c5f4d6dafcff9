/*
 * Immutable event that pairs an event name with a level number.
 */
package app.analytics.events

data class LevelEvent(val eventName: String, val level: Int)
