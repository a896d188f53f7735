/*
 * Gives the standard TLS record-layer content type codes: 20 change cipher spec, 21 alert, 22
 * handshake, 23 application data. getTypeName compares a code against each in turn, and any other
 * value maps to "Unknown".
 */
package lanvozo;

class TlsContentType
{
    public static int alertType()
    {
        return 21;
    }

    public static int applicationDataType()
    {
        return 23;
    }

    public static int changeCipherSpecType()
    {
        return 20;
    }

    public static String getTypeName(int contentType)
    {
        if (contentType == TlsContentType.changeCipherSpecType())
        {
            return "ChangeCipherSpec";
        }
        else if (contentType == TlsContentType.alertType())
        {
            return "Alert";
        }
        else if (contentType == TlsContentType.handshakeType())
        {
            return "Handshake";
        }
        else if (contentType == TlsContentType.applicationDataType())
        {
            return "ApplicationData";
        }
        else
        {
            return "Unknown";
        }
    }

    public static int handshakeType()
    {
        return 22;
    }
}
