/*
 * Static setters, each writing one given dependency straight into a HomeFragment field and
 * replacing any earlier value; injectRepository sets the event field.
 */
package home;

import app.error2.ErrorHandler;

/**
 * 字段注入的类
 */
public final class FragmentFieldInjector {

    public static void injectTracker(HomeFragment instance, ErrorHandler tracker) {
        instance.error = tracker;
    }

    public static void injectRepository(HomeFragment instance, HomeEventHandler event) {
        instance.event = event;
    }

    public static void injectNavigator(HomeFragment instance, HomeNavigation navigation) {
        instance.navigation = navigation;
    }
}
