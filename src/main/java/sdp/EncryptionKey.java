/*
 * Parses an SDP key string into a key attribute chosen by its method name. The text before the
 * first colon picks one of four subclasses, and the text after it is handed to that subclass.
 */
package sdp;

import lanvozo.StringUtil;


import java.net.URI;

public abstract class EncryptionKey
{
    protected EncryptionKey()
    {
    } 

    abstract String getValue();

    public static EncryptionKey parse(java.lang.String s)
    {
        // Skip the two-character prefix.
        s = s.substring(2);

        java.lang.String method;
        java.lang.String data;
        int index = StringUtil.indexOf(s, ":");
        if (index == -1)
        {
            method = s;
            data = null;
        }
        else
        {
            method = StringUtil.substring(s, 0, index);
            data = s.substring(index + 1);
        }

        if (method.equals("clear"))
        {
            return new ClearKeyAttribute(data);
        }
        else if (method.equals("base64"))
        {
            return new EncryptionKeyAttribute(data);
        }
        else if (method.equals("uri"))
        {
            // URI parse failures return null instead of throwing, and this includes null data from
            // a bare "uri".
            try
            {
                return new UriAttribute(new URI(data));
            } catch (Exception e)
            {
                return null;
            }
        }
        else if (method.equals("prompt"))
        {
            return new PromptKeyAttribute();
        }

        // Any method other than clear, base64, uri or prompt returns null.
        return null;
    }

    @Override
    public java.lang.String toString()
    {
        // Text comes only from the subclass's getValue.
        return StringUtil.concat("", getValue());
    }
}
