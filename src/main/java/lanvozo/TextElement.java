/*
 * An ASN.1 element holding a string. Its content bytes come from ByteCodec.decode of the text, and
 * fromBytes builds the text from a whole byte array with ByteCodec.encodeRange. getHeaderInfo
 * always reports a primitive, definite-length universal element with tag 12.
 */
package lanvozo;

class TextElement extends Asn1Element
{
    private String m_text;

    public TextElement()
    {
    }

    public String getText()
    {
        return m_text;
    }

    public void setText(String value)
    {
        m_text = value;
    }

    @Override
    public byte[] getContentBytes()
    {
        return ByteCodec.decode(getText());
    }

    @Override
    public void getHeaderInfo(IntHolder tag, IntHolder tagClass, BitFlag constructed, BitFlag isIndefinite)
    {
        // Universal tag 12 is UTF8String, a primitive of definite length.
        tag.setValue(12);
        // Class 0 is the universal class.
        tagClass.setValue(0);
        constructed.setValue(false);
        isIndefinite.setValue(false);
    }

    public TextElement(String text)
    {
        super();
        setText(text);
    }

    public static TextElement fromBytes(byte[] bytes)
    {
        return new TextElement(ByteCodec.encodeRange(bytes, 0, ArrayUtil2.length(bytes)));
    }
}
