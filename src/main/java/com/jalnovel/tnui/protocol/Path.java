package com.jalnovel.tnui.protocol;

/**
 * The connection to one network element: where it goes and the engine that speaks its language
 * (a {@link com.jalnovel.tnui.protocol.tl1.TL1Engine} for TL1).
 */
public class Path
{
    private final String host;
    private final int port;
    private final Object languageEngine;

    public Path(String aHost, int aPort, Object aLanguageEngine)
    {
        host = aHost;
        port = aPort;
        languageEngine = aLanguageEngine;
    }

    public Object getLanguageEngine()
    {
        return languageEngine;
    }

    public String getHost()
    {
        return host;
    }

    public int getPort()
    {
        return port;
    }

    public String toString()
    {
        return host + ":" + port;
    }
}
