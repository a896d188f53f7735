/*
 * Checks once whether a dynamite module counts as available and caches the answer in the caller's
 * AtomicReference.
 */
package vision.text;

import com.google.android.gms.dynamite.DynamiteModule;

import ea.i_2;

import java.util.concurrent.atomic.AtomicReference;

public final class ModuleAvailability {
    // The result is cached in the reference after the first lookup.
    public static boolean isModuleAvailable(AtomicReference<Boolean> atomicReference, String module) {
        if (atomicReference.get() != null) {
            return atomicReference.get().booleanValue();
        }
        boolean isModuleAvailable = false;
        // Only a positive result marks the module available; zero or below caches false, and later
        // calls return it without checking again.
        if (DynamiteModule.a(i_2.c().b(), module) > 0) {
            isModuleAvailable = true;
        }
        atomicReference.set(isModuleAvailable);
        return isModuleAvailable;
    }
}
