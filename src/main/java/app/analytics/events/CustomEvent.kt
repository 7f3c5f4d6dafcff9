/*
 * Immutable event that carries only a name, passed to logCustomEvent.
 */
package app.analytics.events

data class CustomEvent(val eventName: String)
