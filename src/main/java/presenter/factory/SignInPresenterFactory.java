/*
 * Builds a SignInApi through ApiModule.INSTANCE from the given ApiClient, throwing
 * NullPointerException if the module returns null.
 */
package presenter.factory;

import dagger.internal.Preconditions;
import network.ApiClient;
import provision.ProvisionFactory;

/**
 * 提供 {@link SignInApi} 的工厂类
 */
public final class SignInPresenterFactory implements ProvisionFactory {
  public static SignInApi create(ApiClient factoryProvider) {
    return Preconditions.checkNotNull(ApiModule.INSTANCE.provideSignInApi(factoryProvider));
  }
}
