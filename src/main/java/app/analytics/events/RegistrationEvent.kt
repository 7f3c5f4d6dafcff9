/*
 * Immutable event that carries only a name, passed to logRegistration.
 */
package app.analytics.events

data class RegistrationEvent(val eventName: String)
