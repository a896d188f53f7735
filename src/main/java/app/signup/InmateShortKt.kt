/*
 * Builds an InmateShort from an Inmate, taking the prison id, relationship and explanation from
 * the caller rather than from the inmate.
 */
package app.signup

import app.inmate.Inmate

fun Inmate.toInmateShort(relationship: String, explanation: String, prisonId: String): InmateShort {
    return InmateShort(
        this.dob,
        this.firstName,
        this.identifier,
        this.lastName,
        this.middleName,
        prisonId,
        this.suffix,
        relationship,
        explanation)
}
