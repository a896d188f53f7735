/*
 * Places badge drawables on views and carries them through saved state. attach sizes a badge to
 * its anchor view with updateBounds, then hosts it as the foreground of the badge's custom parent
 * or in the view's overlay. detach takes it back out of the same host. saveBadges and
 * restoreBadges convert between a key-to-badge SparseArray and a parcelable array of saved states,
 * keeping every key and null slot.
 */
package app.badge;

import android.content.Context;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.internal.ParcelableSparseArray;

public class BadgeUtils {
    // When set, a badge without a custom parent is rejected instead of being added to the view overlay.
    public static final boolean strictChecks;

    /**
     * Bounds and coordinates are set before the badge is handed to its host, so it has its
     * geometry before it is drawn.
     */
    public static void attach(BadgeDrawable badgeDrawable, View view, FrameLayout frameLayout) {
        updateBounds(badgeDrawable, view, frameLayout);
        if (badgeDrawable.getCustomBadgeParent() != null) {
            badgeDrawable.getCustomBadgeParent().setForeground(badgeDrawable);
        } else if (strictChecks) {
            throw new IllegalArgumentException("Trying to reference null customBadgeParent");
        } else {
            view.getOverlay().add(badgeDrawable);
        }
    }

    /**
     * Each key keeps its slot, and a null saved state gives a null badge rather than a missing
     * key, so the result mirrors what saveBadges wrote.
     */
    public static SparseArray<BadgeDrawable> restoreBadges(Context context, ParcelableSparseArray savedStates) {
        SparseArray<BadgeDrawable> sparseArray = new SparseArray<>(savedStates.size());
        for (int i = 0; i < savedStates.size(); i++) {
            int keyAt = savedStates.keyAt(i);
            Cards.SavedState savedState = (Cards.SavedState) savedStates.valueAt(i);
            sparseArray.put(keyAt, savedState != null ? BadgeDrawable.createFromSavedState(context, savedState) : null);
        }
        return sparseArray;
    }

    public static ParcelableSparseArray saveBadges(SparseArray<BadgeDrawable> sparseArray) {
        ParcelableSparseArray savedStates = new ParcelableSparseArray();
        for (int i = 0; i < sparseArray.size(); i++) {
            int keyAt = sparseArray.keyAt(i);
            BadgeDrawable valueAt = sparseArray.valueAt(i);
            savedStates.put(keyAt, valueAt != null ? valueAt.getSavedState() : null);
        }
        return savedStates;
    }

    /**
     * A null badge does nothing, so callers may detach a badge that was never created.
     */
    public static void detach(BadgeDrawable badgeDrawable, View view) {
        if (badgeDrawable != null) {
            if (strictChecks || badgeDrawable.getCustomBadgeParent() != null) {
                badgeDrawable.getCustomBadgeParent().setForeground(null);
            } else {
                view.getOverlay().remove(badgeDrawable);
            }
        }
    }

    public static void updateBounds(BadgeDrawable badgeDrawable, View view, FrameLayout frameLayout) {
        Rect rect = new Rect();
        view.getDrawingRect(rect);
        badgeDrawable.setBounds(rect);
        badgeDrawable.updateBadgeCoordinates(view, frameLayout);
    }

    /**
     * Builds a rect from center (f, f2), half-width f3 and half-height f4. For center (10, 20), 5
     * and 3 the rect is (5, 17, 15, 23). Each edge is truncated separately, so center 10.7 with
     * half-width 0.5 gives left 10 and right 11.
     */
    public static void setRectFromCenter(Rect rect, float f, float f2, float f3, float f4) {
        rect.set((int) (f - f3), (int) (f2 - f4), (int) (f + f3), (int) (f2 + f4));
    }

    static {
        strictChecks = false;
    }
}
