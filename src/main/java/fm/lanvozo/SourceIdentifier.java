/*
 * Wraps one text identifier and converts it to and from Asn1Object values. fromSource tries four
 * text-bearing types in turn (TextValue, TextMessage, TextString, TextElement) and keeps the text
 * of the first match. createSource always builds a TextMessage, so a value read from any of the
 * other three types comes back as a TextMessage.
 */
package fm.lanvozo;

import lanvozo.ObjectUtil;

class SourceIdentifier {
    private String identifier;

    public String getIdentifier() {
	    return identifier;
    }

    public void setIdentifier(String identifier) {
	    this.identifier = identifier;
    }

    public SourceIdentifier(String identifier) {
        setIdentifier(identifier);
    }

    public static SourceIdentifier fromSource(Asn1Object source) {
	    TextValue textValue = ObjectUtil.castOrNull(source, TextValue.class);
        if(textValue != null) {
            return new SourceIdentifier(textValue.getText());
        }
	    TextMessage msgSource = ObjectUtil.castOrNull(source, TextMessage.class);
        if (msgSource != null) {
            return new SourceIdentifier(msgSource.getText());
        }
        else {
		    TextString wmSource = ObjectUtil.castOrNull(source, TextString.class);
            if (wmSource != null) {
                return new SourceIdentifier(wmSource.getText());
            }
            TextElement gSourceEntry =  ObjectUtil.castOrNull(source, TextElement.class);
            if (gSourceEntry != null) {
                return new SourceIdentifier(gSourceEntry.getText());
            }
        }
        // Reached when none of the four casts matched, so callers must be ready for a null result
        // rather than an exception.
        return null;
    }

    public Asn1Object createSource() {
        return new TextMessage(getIdentifier());
    }
}
