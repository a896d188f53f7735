package model.inmate

/**
 * What the photo ID tells about the visitor: the name lines read from it, the date of birth (epoch
 * milliseconds) and the state that issued it. A photo picked from the gallery gives an empty one.
 */
data class IdRequestBody(
    val names: List<String> = emptyList(),
    val dob: Long? = null,
    val state: String? = null
)
