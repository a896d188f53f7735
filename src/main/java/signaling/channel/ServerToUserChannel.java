/*
 * A channel named per user: each call to getName reads the user id the supplier holds at that
 * moment.
 */
package signaling.channel;

import options.ChannelOptions;
import text.source.StringSupplier;
import channels.Channel;

class ServerToUserChannel extends Channel {
    private final StringSupplier userIdSupplier;

    public ServerToUserChannel(StringSupplier userIdSupplier, ChannelOptions channelOptions) {
        super(channelOptions);
        this.userIdSupplier = userIdSupplier;
    }

    @Override
    public String getName() {
        if (userIdSupplier.text() == null) {
            throw new IllegalStateException("User id is null in ServerToUserChannel");
        }

        // With a user id of 42, the name is "#server-to-user-42".
        return "#server-to-user-" + userIdSupplier.text();
    }
}
