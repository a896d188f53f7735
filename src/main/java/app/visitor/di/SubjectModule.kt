package app.visitor.di

import app.inmate5.Inmate
import xf.a_2

internal object SubjectModule {

    /**
     * Every call returns a new a_2, so only holders of the same provided instance share it.
     */
    internal fun provideSubject(): a_2<List<Inmate>> =
        a_2.S()
}
