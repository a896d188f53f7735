package app.visitor.di

import app.inmate5.Inmate
import io.reactivex.rxjava3.subjects.BehaviorSubject

internal object SubjectModule {

    /**
     * Every call returns a new BehaviorSubject, so only holders of the same provided instance share it.
     */
    internal fun provideSubject(): BehaviorSubject<List<Inmate>> =
        BehaviorSubject.create()
}
