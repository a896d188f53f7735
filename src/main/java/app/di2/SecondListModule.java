/*
 * Supplies a BehaviorSubject of Inmate lists from SubjectModule.createItemListSubject, so late
 * subscribers get the latest list. A null result throws NullPointerException.
 */
package app.di2;

import java.util.List;

import javax.inject.Provider;

import app.chat.Inmate;

import dagger.internal.Preconditions;

import io.reactivex.subjects.BehaviorSubject;

public final class SecondListModule implements Provider {
    public static BehaviorSubject<List<Inmate>> provideSecondList() {
        return Preconditions.checkNotNullFromProvides(SubjectModule.INSTANCE.createItemListSubject());
    }
}
