package renderer

import Tg.G_2
import fg.e_2

interface TypeRenderer<T> {
    fun renderClassifier(classifierType: G_2, type: e_2)

    /**
     * Accepts a null type and may itself return null.
     */
    fun transformType(type: e_2?): T?

    fun renderDescriptor(type: e_2?): String

    fun commonSupertype(collection: Collection<G_2>): G_2?

    fun approximateType(type: G_2?): G_2?

    fun renderAnnotation(fDescriptor: e_2?): String?
}
