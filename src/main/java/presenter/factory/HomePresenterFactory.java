/*
 * Builds a PaymentApi through ApiModule.INSTANCE from the given ApiClient, throwing
 * NullPointerException if the module returns null.
 */
package presenter.factory;

import dagger.internal.Preconditions;
import network.ApiClient;
import provision.ProvisionFactory;

/**
 * 提供 {@link PaymentApi} 的工厂类
 */
public final class HomePresenterFactory implements ProvisionFactory {
  public static PaymentApi create(ApiClient factoryProvider) {
    return Preconditions.checkNotNull(ApiModule.INSTANCE.providePaymentApi(factoryProvider));
  }
}
