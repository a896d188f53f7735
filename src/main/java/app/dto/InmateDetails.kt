package app.dto

/**
 * The details that visitor/inmate returns: the connected inmate itself.
 */
typealias InmateDetails = app.chat.Inmate
