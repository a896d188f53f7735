/*
 * Bodiless abstract class joining the incoming-call and push service injectors with
 * GeneratedComponent, so one object answers each cast.
 */
package app.di;

import com.tallafen.visitor.model.IncomingCallServiceInjector;

import com.tallafen.visitor.push.service.firebase.PushNotificationsServiceInjector;

import entrypoints.PushServiceInjector;

import components.GeneratedComponent;

public abstract class PushServiceInjectionBase implements IncomingCallServiceInjector,
        PushNotificationsServiceInjector, PushServiceInjector, GeneratedComponent {}
