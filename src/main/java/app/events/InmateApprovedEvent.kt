/*
 * Event carrying an optional id and message plus a required inmateName string.
 */
package app.events

data class InmateApprovedEvent(
    val id: String?,
    val message: String?,
    val inmateName: String,
) : Event
