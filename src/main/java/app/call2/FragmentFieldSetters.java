/*
 * Static helpers that each assign one injected object to one call fragment field, chosen by
 * argument type: CallResourcesInjector goes to callResources, MessageDialogHelper to
 * dialogInjector, NavigationInjector to navigation and AppNavigator to router.
 */
package app.call2;

import app.call.ui2.CallResourcesInjector;
import app.call.ui2.NavigationInjector;
import app.navigation.screens.AppNavigator;

import dialog.MessageDialogHelper;

public final class FragmentFieldSetters {
    public static void setNavigator(LanvoZoCallFragment fragment, CallResourcesInjector callResourcesInjector) {
        fragment.callResources = callResourcesInjector;
    }

    public static void setEventBus(LanvoZoCallFragment fragment, MessageDialogHelper messageDialogHelper) {
        fragment.dialogInjector = messageDialogHelper;
    }

    public static void setCallbacks(LanvoZoCallFragment fragment, NavigationInjector navigationInjector) {
        fragment.navigation = navigationInjector;
    }

    public static void setSettings(LanvoZoCallFragment fragment, AppNavigator appNavigator) {
        fragment.router = appNavigator;
    }
}
