package fm.lanvozo;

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

    /**
     * Tries TextValue, TextMessage, TextString and TextElement in that order, and the first match
     * wins. Returns null when source matches none of them.
     */
    public static SourceIdentifier fromSource(Asn1Object source) {
	    TextValue textValue = StringUtils.castAs(source, TextValue.class);
        if(textValue != null) {
            return new SourceIdentifier(textValue.getText());
        }
	    TextMessage msgSource = StringUtils.castAs(source, TextMessage.class);
        if (msgSource != null) {
            return new SourceIdentifier(msgSource.getText());
        }
        else {
		    TextString wmSource = StringUtils.castAs(source, TextString.class);
            if (wmSource != null) {
                return new SourceIdentifier(wmSource.getText());
            }
            TextElement gSourceEntry =  StringUtils.castAs(source, TextElement.class);
            if (gSourceEntry != null) {
                return new SourceIdentifier(gSourceEntry.getText());
            }
        }
        return null;
    }

    public Asn1Object createSource() {
        // Always builds a TextMessage, whatever type the identifier was read from, so a round trip
        // can change the type.
        return new TextMessage(getIdentifier());
    }
}
