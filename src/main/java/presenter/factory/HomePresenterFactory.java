package presenter.factory;

import inject.ProvisionChecks;
import network.ApiClient;
import provision.ProvisionFactory;

/**
 * 提供 {@link PaymentApi} 的工厂类
 */
public final class HomePresenterFactory implements ProvisionFactory {
  /**
   * Nothing is cached here; each call asks ApiModule.INSTANCE again.
   */
  public static PaymentApi create(ApiClient factoryProvider) {
    return ProvisionChecks.checkNotNull(ApiModule.INSTANCE.providePaymentApi(factoryProvider));
  }
}
