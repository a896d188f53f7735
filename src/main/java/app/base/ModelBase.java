/*
 * Member-less abstract type combining the heartbeat, incoming call and message listener service
 * injectors with Hilt's service component.
 */
package app.base;

public abstract class ModelBase implements com.tallafen.visitor.model.HeartbeatServiceInjector, com.tallafen.visitor.model.IncomingCallServiceInjector, com.tallafen.visitor.model.notifications.MessageListenerServiceInjector, dagger.hilt.android.components.ServiceComponent, dagger.hilt.internal.GeneratedComponent {
}
