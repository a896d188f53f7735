package presenter.factory;

import inject.ProvisionChecks;
import network.ApiClient;
import provision.ProvisionFactory;

/**
 * 提供 {@link SignInApi} 的工厂类
 */
public final class SignInPresenterFactory implements ProvisionFactory {
  /**
   * Nothing is cached here; each call asks ApiModule.INSTANCE again.
   */
  public static SignInApi create(ApiClient factoryProvider) {
    return ProvisionChecks.checkNotNull(ApiModule.INSTANCE.provideSignInApi(factoryProvider));
  }
}
