package app.di2

import app.chat.Card
import app.chat.Inmate

object SubjectModule {

    /**
     * Both factories call create(), differing only in element type.
     */
    fun createCardListSubject(): io.reactivex.subjects.BehaviorSubject<List<Card>> = io.reactivex.subjects.BehaviorSubject.create()

    fun createItemListSubject(): io.reactivex.subjects.BehaviorSubject<List<Inmate>> = io.reactivex.subjects.BehaviorSubject.create()
}
