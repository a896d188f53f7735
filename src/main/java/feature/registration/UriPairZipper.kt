/*
 * Combines two URIs into a Pair, keeping argument order, for Single.zip.
 */
package feature.registration

import android.net.Uri
import io.reactivex.functions.BiFunction

class UriPairZipper : BiFunction<Uri, Uri, Pair<Uri, Uri>> {
    override fun apply(t1: Uri, t2: Uri): Pair<Uri, Uri> {
        return Pair(t1, t2)
    }
}
