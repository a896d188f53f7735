/*
 * Supplies a Preferences DataStore built from the given Context by a static creator, and fails
 * through Dagger's Preconditions if that creator returns null.
 */
package app.di.module;

import androidx.datastore.core.DataStore;

import androidx.datastore.preferences.core.Preferences;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule implements Factory {
   public static DataStore<Preferences> provideVisitService(Context context) {
      return Preconditions.checkNotNullFromProvides(HandlingFee.visitService.create(context));
   }
}
