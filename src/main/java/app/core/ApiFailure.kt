/*
 * Throwable that wraps an ErrorCause kept private, so catching code cannot read it back.
 */
package app.core

import app.dto.ErrorCause

public class ApiFailure(
    private val error: ErrorCause,
) : Throwable()
