/*
 * Stand-in for Google's push registration (the device's Play services and the push servers), which
 * can't be had here. The manifest registers it with Firebase's component discovery; it gives Firebase
 * the FirebaseInstanceIdInternal component of firebase-iid-interop, which firebase-messaging asks for
 * the token first when one is registered. The token belongs to this installation: a random id made
 * once and kept in the app's preferences, with a random part that a deletion renews. No message
 * reaches the device through it.
 */
package device.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StandInPushRegistration implements ComponentRegistrar {

    @Override
    public List<Component<?>> getComponents() {
        return Collections.singletonList(Component.builder(FirebaseInstanceIdInternal.class)
                .add(Dependency.required(Context.class))
                .factory(container -> new Registration(container.get(Context.class)))
                .build());
    }

    static final class Registration implements FirebaseInstanceIdInternal {

        private final SharedPreferences preferences;
        private final List<NewTokenListener> listeners = new CopyOnWriteArrayList<>();

        Registration(Context context) {
            preferences = context.getSharedPreferences("push registration", Context.MODE_PRIVATE);
        }

        @Override
        public synchronized String getId() {
            String id = preferences.getString("id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                preferences.edit().putString("id", id).apply();
            }
            return id;
        }

        /** The installation's token; a new one is told to the listeners. */
        @Override
        public synchronized String getToken() {
            String token = preferences.getString("token", null);
            if (token == null) {
                token = getId() + ":" + UUID.randomUUID().toString().replace("-", "");
                preferences.edit().putString("token", token).apply();
                for (NewTokenListener listener : listeners) listener.onNewToken(token);
            }
            return token;
        }

        @Override
        public Task<String> getTokenTask() {
            return Tasks.forResult(getToken());
        }

        @Override
        public synchronized void deleteToken(String senderId, String scope) {
            preferences.edit().remove("token").apply();
        }

        @Override
        public void addNewTokenListener(NewTokenListener listener) {
            listeners.add(listener);
        }
    }
}
