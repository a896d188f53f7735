/*
 * Immutable value holding one inmate's identity fields and chosen relationship; every field may be
 * null.
 */
package model.inmate

data class InmateShort (
    val dob:String?,
    val first_name:String?,
    val identifier:String?,
    val last_name:String?,
    val middle_name:String?,
    val prison_id:String?,
    val suffix:String?,
    val relationship:String?,
    val relationshipExplanation:String?
)
