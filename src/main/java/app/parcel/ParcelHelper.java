/*
 * Reads a saved object back from a Bundle: it opens the Bundle stored under key, takes the
 * Parcelable under "a" and unwraps it from its ParcelImpl holder. Any RuntimeException along the
 * way, such as a null bundle, gives null.
 */
package app.parcel;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

public class ParcelHelper {

    private ParcelHelper() {
    }

    public static <T extends Cards> T unwrap(Parcelable parcelableCards)
    {
        // A null or non-ParcelImpl value throws here; readFromBundle catches the exception and
        // returns null.
        if (!(parcelableCards instanceof ParcelImpl)) {
            throw new IllegalArgumentException("Invalid parcel");
        }

        return ((ParcelImpl) parcelableCards).getVersionedParcel();
    }

    public static <T extends Cards> T readFromBundle(final Bundle bundle, final String key) {
        T savedData = null;

        try {
            final Bundle cardsBundle = (Bundle) bundle.getParcelable(key);
            if (cardsBundle != null) {
                // The class loader is set before reading so the nested Parcelable can be
                // unmarshalled with this app's classes.
                cardsBundle.setClassLoader(ParcelHelper.class.getClassLoader());
                Parcelable parcelableCards = cardsBundle.getParcelable("a");
                savedData = unwrap(parcelableCards);
            }
        }
        catch (RuntimeException ignored) {

        }

        return savedData;
    }
}
