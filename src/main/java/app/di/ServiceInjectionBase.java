/*
 * Bodiless abstract class joining the service injector with the service and broadcast component
 * entry points under one castable type.
 */
package app.di;

import entrypoints.ServiceInjector;

import managers.BroadcastComponentSupport;
import managers.ServiceComponentSupport;

import components.GeneratedComponent;

public abstract class ServiceInjectionBase implements ServiceInjector,
        ServiceComponentSupport.ServiceEntryPoint, BroadcastComponentSupport.BroadcastEntryPoint,
        GeneratedComponent {}
