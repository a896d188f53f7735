/*
 * Bayeux reconnect advice, read from and written to JSON and exposed to the signalling client
 * through AdviceSettings. fromJson fills the fields key by key and recurses into the nested
 * objects for each transport. toJson writes back only the reconnect, interval and timeout fields
 * that are set.
 */
package lanvozo;

import java.util.HashMap;

/**
 * Bayeux advice: how the client should reconnect ("retry", "handshake" or "none"), the interval to
 * wait before it does and the server's poll timeout, in milliseconds.
 */
class Advice extends AdviceSettings {
    /**
     * The raw advice word; null means the server gave none, which getRetryMode reports as NotSet.
     */
    private String reconnect;

    /**
     * fromJson replaces this object rather than changing it, and getReconnectDelay returns this
     * same field.
     */
    private OptionalInt interval = new OptionalInt();

    private OptionalInt timeout = new OptionalInt();

    /** Advice for one connection type only, under that type's name. */
    private Advice webSocketAdvice;

    /**
     * Set only when fromJson meets a "long-polling" key, and null otherwise; callback polling
     * works the same way under its own key.
     */
    private Advice longPollingAdvice;

    private Advice callbackPollingAdvice;

    public Advice getWebSocketAdvice() {
        return webSocketAdvice;
    }

    public Advice getLongPollingAdvice() {
        return longPollingAdvice;
    }

    public Advice getCallbackPollingAdvice() {
        return callbackPollingAdvice;
    }

    @Override
    public OptionalInt getReconnectDelay() {
        return interval;
    }

    @Override
    public NetworkRetryMode getRetryMode() {
        if (reconnect == null) {
            return NetworkRetryMode.NotSet;
        }
        // Any other text, including an empty string, gives None. The match is case-sensitive, so
        // "Retry" also gives None.
        return reconnect.equals("retry") ? NetworkRetryMode.Retry : reconnect.equals("handshake") ? NetworkRetryMode.Handshake : NetworkRetryMode.None;
    }

    public String getReconnect() {
        return reconnect;
    }

    public OptionalInt getInterval() {
        return interval;
    }

    public OptionalInt getTimeout() {
        return timeout;
    }

    public static String toJson(Advice advice) {
        // Only the three scalar fields are written; the per-transport advice objects never appear
        // in the output.
        return JsonUtil.toJson(advice, new BiEventHandler<Advice, HashMap<String, String>>() {
            @Override
            public void invoke(Advice advice, HashMap<String, String> json) {
                // Each key is added only when its value is present, so an Advice with nothing set
                // gives no keys.
                if (advice.reconnect != null) {
                    json.put("reconnect", JsonUtil.serializeString(advice.reconnect));
                }
                if (advice.interval.hasValue()) {
                    json.put("interval", JsonUtil.formatOptionalInt(advice.interval));
                }
                if (advice.timeout.hasValue()) {
                    json.put("timeout", JsonUtil.formatOptionalInt(advice.timeout));
                }
            }
        });
    }

    public static Advice fromJson(String json) {
        return JsonUtil.fromJson(json, new Supplier<Advice>() {
            @Override
            public Advice invoke() {
                return new Advice();
            }
        }, new TriConsumer<Advice, String, String>() {
            @Override
            public void invoke(Advice advice, String key, String value) {
                // Unknown keys are ignored. Each nested transport value is parsed by a recursive
                // fromJson, so it becomes a separate Advice with its own fields.
                if (key.equals("reconnect")) {
                    advice.reconnect = JsonUtil.deserializeString(value);
                } else if (key.equals("interval")) {
                    advice.interval = JsonUtil.parseOptionalInt(value);
                } else if (key.equals("timeout")) {
                    advice.timeout = JsonUtil.parseOptionalInt(value);
                } else if (key.equals("websocket")) {
                    advice.webSocketAdvice = Advice.fromJson(value);
                } else if (key.equals("long-polling")) {
                    advice.longPollingAdvice = Advice.fromJson(value);
                } else if (key.equals("callback-polling")) {
                    advice.callbackPollingAdvice = Advice.fromJson(value);
                }
            }
        });
    }
}
