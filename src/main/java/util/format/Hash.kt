/*
 * Returns the MD5 digest of the string's UTF-8 bytes as 32 zero-padded lowercase hex digits.
 */
package util.format

import java.math.BigInteger
import java.security.MessageDigest
import java.util.Locale

fun String.md5(): String =
    String.format(
        Locale.ROOT,
        "%032x",
        BigInteger(1, MessageDigest.getInstance("MD5").digest(toByteArray()))
    )
