/*
 * Bodiless abstract type joining the receiver injector and receiver view-model entry point.
 */
package app.di;

import entrypoints.ReceiverInjector;

import viewmodels.ReceiverFactories;

import components.GeneratedComponent;

public abstract class ReceiverInjectionBase implements ReceiverInjector,
        ReceiverFactories.ReceiverEntryPoint, GeneratedComponent {}
