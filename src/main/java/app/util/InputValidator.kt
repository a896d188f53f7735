/*
 * Checks user-entered strings: e-mail against the platform's address pattern, and usernames as one
 * or more ASCII letters, digits, hyphens or underscores.
 */
package app.util

import android.util.Patterns
import java.util.regex.Pattern

object InputValidator {
    fun isValidEmail(email: String): Boolean =
        Patterns.EMAIL_ADDRESS.matcher(email).matches()

    fun isValidUsername(username: String): Boolean =
        Pattern
            .compile("[a-zA-Z0-9\\-\\_]+")
            .matcher(username).matches()
}
