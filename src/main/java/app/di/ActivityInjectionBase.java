/*
 * Bodiless abstract class joining the activity injector interfaces with the view-model factory,
 * fragment-manager and generated-component entry points in one type. An object of a concrete
 * subclass can be cast to any of these interfaces, so each activity reaches its own injector
 * through a single cast.
 */
package app.di;

import com.tallafen.visitor.ui.activity.BaseActivityInjector;
import com.tallafen.visitor.ui.activity.MainActivityInjector;
import com.tallafen.visitor.ui.activity.SplashActivityInjector;
import com.tallafen.visitor.ui.activity.auth.LoginActivityInjector;
import com.tallafen.visitor.ui.activity.incoming.IncomingCallInjector;
import com.tallafen.visitor.ui.activity.welcome.WelcomeInjector;

import entrypoints.ActivityInjector;

import viewmodels.ViewModelFactories;
import viewmodels.ViewModelSupport;

import managers.FragmentComponentManager;

import components.GeneratedComponent;

public abstract class ActivityInjectionBase implements BaseActivityInjector,
        MainActivityInjector, SplashActivityInjector, LoginActivityInjector, IncomingCallInjector,
        WelcomeInjector, ActivityInjector,
        ViewModelFactories.ActivityFactoryEntryPoint, ViewModelSupport, FragmentComponentManager.ManagerEntryPoint,
        GeneratedComponent {}
