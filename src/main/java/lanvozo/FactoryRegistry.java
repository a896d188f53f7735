/*
 * Process-wide registry of one static factory that turns a URL into a WebSocketClient, with
 * getOrCreate falling back to DefaultWebSocketClient.
 */
package lanvozo;

public class FactoryRegistry
{
    private static Transform<String, WebSocketClient> factory;

    static WebSocketClient createDefault(String url)
    {
        return new DefaultWebSocketClient(url);
    }

    public static Transform<String, WebSocketClient> getFactory()
    {
        return factory;
    }

    public static WebSocketClient getOrCreate(String url)
    {
        // Lazily installs a factory that builds the default client, so callers who never set one
        // still get a client.
        if (FactoryRegistry.getFactory() == null)
        {
            FactoryRegistry.setFactory(new Transform<String, WebSocketClient>()
            {
                public WebSocketClient invoke(String value)
                {
                    return FactoryRegistry.createDefault(value);
                }
            });
        }
        WebSocketClient ws = FactoryRegistry.getFactory().invoke(url);
        // A custom factory may return null; the default client is then built instead, so
        // getOrCreate never returns null.
        if (ws == null)
        {
            ws = FactoryRegistry.createDefault(url);
        }
        return ws;
    }

    public static void setFactory(Transform<String, WebSocketClient> value)
    {
        factory = value;
    }
}
