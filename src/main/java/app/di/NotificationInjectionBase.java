/*
 * Bodiless abstract class joining AppInjector, the notification receiver injectors and the
 * context, broadcast and job entry points; an object of a subclass serves each through a cast,
 * including BaseApplication's cast to AppInjector.
 */
package app.di;

import com.tallafen.visitor.notification.domain.receiver.ChatNotificationReceiverInjector;
import com.tallafen.visitor.notification.domain.receiver.NotificationDismissReceiverInjector;

import contexts.ContextUtils;

import managers.BroadcastComponentSupport;
import managers.JobComponentSupport;

import components.GeneratedComponent;

public abstract class NotificationInjectionBase implements AppInjector,
        ChatNotificationReceiverInjector, NotificationDismissReceiverInjector, ContextUtils.ContextEntryPoint,
        BroadcastComponentSupport.AppEntryPoint, JobComponentSupport.JobEntryPoint, GeneratedComponent {}
