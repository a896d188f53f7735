/*
 * Builds an Api through ApiModule.INSTANCE from the given ApiClient, throwing NullPointerException
 * if the module returns null.
 */
package presenter.factory;

import dagger.internal.Preconditions;
import network.ApiClient;
import provision.ProvisionFactory;

/**
 * 提供 {@link Api} 的工厂类
 */
public final class SignUpPresenterFactory implements ProvisionFactory {
  public static Api create(ApiClient factoryProvider) {
    return Preconditions.checkNotNull(ApiModule.INSTANCE.provideApi(factoryProvider));
  }
}
