/*
 * Sealed set of URI wrappers, three of which also carry an Int length; a when expression over
 * UriResource needs no else branch once it covers all five subclasses.
 */
package app.core

public sealed class UriResource(
    public val uri: String,
) {
    public class PlainUri(
        uri: String,
    ) : UriResource(uri)

    public class BareUri(
        uri: String,
    ) : UriResource(uri)

    public class SizedUri(
        uri: String,
        public val length: Int,
    ) : UriResource(uri)

    public class ExtentUri(
        uri: String,
        public val length: Int,
    ) : UriResource(uri)

    public class MeasuredUri(
        uri: String,
        public val length: Int,
    ) : UriResource(uri)
}
