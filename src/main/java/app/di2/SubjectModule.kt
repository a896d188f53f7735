package app.di2

import app.chat.Card2
import app.chat.Inmate

object SubjectModule {

    /**
     * Both factories call V(), differing only in element type.
     */
    fun createCardListSubject(): bl.a_2<List<Card2>> = bl.a_2.V()

    fun createItemListSubject(): bl.a_2<List<Inmate>> = bl.a_2.V()
}
