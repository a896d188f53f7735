package app.response

/**
 * An inmate's contact page (visitor/inmate/contacts); its text, when the backend sends one, is
 * the message that confirms removing the inmate.
 */
data class InmateContacts(
    val text: String? = null
)
