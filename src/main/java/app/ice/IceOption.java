/*
 * Base for entries of the ICE options attribute: parse maps the exact token "trickle" to a
 * TrickleOption and any other token to an UnknownOption keeping the text, so each option can be
 * written back through toString.
 */
package app.ice;

import lanvozo.ObjectUtil;


public abstract class IceOption {
    private IceOptionType type;

    public static String getTrickleToken() {
        return "trickle";
    }

    public static IceOption parse(String value) {
        return ObjectUtil.areEqual(value, getTrickleToken()) ? new TrickleOption() : new UnknownOption(value);
    }

    public IceOptionType getType() {
        return this.type;
    }

    protected void setType(IceOptionType value) {
        this.type = value;
    }

    protected IceOption() {
    }

    @Override
    public abstract String toString();
}
