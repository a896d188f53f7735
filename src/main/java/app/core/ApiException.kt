/*
 * Throwable that carries an ErrorCause, readable through the public error property.
 */
package app.core

import app.dto.ErrorCause

public class ApiException(public val error: ErrorCause) : Throwable()
