package app.component;

import dagger.internal.Preconditions;
import provision.ProvisionFactory;
import retrofit2.Retrofit;

public final class ComponentProvider implements ProvisionFactory
{
    public static RefundApi provideComponent( Retrofit componentHolder )
    {
        // The new API is passed through Preconditions.checkNotNull and that result, not the raw instance, is
        // returned.
        return Preconditions.checkNotNull( RefundApiFactory.INSTANCE.createRefundApi( componentHolder ) );
    }
}
