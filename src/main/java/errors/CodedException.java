/*
 * A checked exception that carries an integer code beside its message. Both constructors reject an
 * empty message through Preconditions before handing it to Exception, and the code is fixed once
 * set.
 */
package errors;

import com.google.android.gms.common.internal.Preconditions;

public class CodedException extends Exception {
    private final int code;

    public CodedException(String message, int code) {
        super(Preconditions.checkNotEmpty(message, "Provided message must not be empty."));
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    public CodedException(String message, int code, Throwable innerException) {
        super(Preconditions.checkNotEmpty(message, "Provided message must not be empty."), innerException);
        this.code = code;
    }
}
