package app.component;

import Jj.A_2;

public final class ComponentProvider implements ke.e_2
{
    public static RefundApi provideComponent( A_2 componentHolder )
    {
        // The new API is passed through ke.d_2.c and that result, not the raw instance, is
        // returned.
        return ke.d_2.c( RefundApiFactory.INSTANCE.createRefundApi( componentHolder ) );
    }
}
