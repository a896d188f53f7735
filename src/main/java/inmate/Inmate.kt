/*
 * Lets code in the inmate package refer to app.inmate5.Inmate by this name.
 */
package inmate

typealias Inmate = app.inmate5.Inmate
