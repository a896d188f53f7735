/*
 * Builds a NotificationChannelGroup from an id and a display name, adding no checks.
 */
package app.notification3;

import android.app.NotificationChannelGroup;

public final class NotificationChannelGroupFactory
{
    public static NotificationChannelGroup create( String id, CharSequence name )
    {
        return new NotificationChannelGroup( id, name );
    }
}
