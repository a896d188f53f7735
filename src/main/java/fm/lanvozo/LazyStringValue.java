/*
 * Holds a string value as ready text, as raw bytes, or as both. getText returns the text when it
 * is present and otherwise returns the serialized bytes.
 */
package fm.lanvozo;

import lanvozo.JsonUtil;

class LazyStringValue extends StringValueBase {
    private String first;
    private String text;
    private byte[] bytes;

    public LazyStringValue(String first, String text, byte[] bytes)
    {
        this.first = first;
        this.text = text;
        this.bytes = bytes;
    }

    public String getText()
    {
        String text = this.text;
        byte[] bytes = this.bytes;

        if (text != null)
        {
            return text;
        }

        // Build the text from the raw bytes once and cache it.
        if (bytes != null)
        {
            return this.text = JsonUtil.serializeString(ByteEncoding.encode(bytes));
        }

        // With neither text nor bytes the result is null, and nothing is cached.
        return null;
    }
}
