package app.network

import air.HomeWAV.R

/**
 * Raw resources that the network client reads.
 */
object RawResourceIds {
    /** The encrypted PKCS#8 key that signing.RequestSigner signs requests with. */
    val signingKey: Int
        get() = R.raw.signing_key
}
