package com.tallafen.visitor.model

import Ih.C_2
import Ih.x_2
import Wh.J_2
import Wh.X_2
import Wh.e_2
import android.content.ContentResolver
import android.net.Uri
import k5.Y_2
import java.io.IOException

class ContentUriRequestBody(
    private val contentType: x_2?,
    private val resolver: ContentResolver,
    private val uri: Uri
) : C_2() {

    override fun b() = contentType

    override fun g(sink: e_2) {
        // The URI is opened afresh on every call. A null stream fails with IOException rather than
        // writing nothing.
        val inputStream = resolver.openInputStream(uri)
        if (inputStream != null) {
            var source: X_2? = null
            try {
                source = J_2.f(inputStream)
                sink.y0(source)
            } finally {
                Y_2.n(source)
            }
        } else {
            throw  IOException("Couldn't open uri")
        }
    }
}
