/*
 * Supplies a BehaviorSubject of Card lists from SubjectModule.createCardListSubject, so new
 * subscribers get the latest list. A null result throws NullPointerException.
 */
package app.di2;

import app.chat.Card;

import dagger.internal.Preconditions;

import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

import javax.inject.Provider;

public final class FirstListModule implements Provider {
    public static BehaviorSubject<List<Card>> provideFirstList() {
        return Preconditions.checkNotNullFromProvides(SubjectModule.INSTANCE.createCardListSubject());
    }
}
