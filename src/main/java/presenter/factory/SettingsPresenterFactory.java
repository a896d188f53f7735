/*
 * Builds a SignUpApi through ApiModule.INSTANCE from the given ApiClient, and a null result from
 * the module throws NullPointerException.
 */
package presenter.factory;

import api.SignUpApi;
import dagger.internal.Preconditions;
import network.ApiClient;
import provision.ProvisionFactory;

/**
 * 提供 {@link SignUpApi} 的工厂类
 */
public final class SettingsPresenterFactory implements ProvisionFactory {
  public static SignUpApi create(ApiClient factoryProvider) {
    return Preconditions.checkNotNull(ApiModule.INSTANCE.provideSignUpApi(factoryProvider));
  }
}
