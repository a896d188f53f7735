package app.ice;

import lanvozo.M3_2;

public abstract class IceOption {
    private IceOptionType type;

    public static String getTrickleToken() {
        return "trickle";
    }

    public static IceOption parse(String value) {
        return M3_2.b(value, getTrickleToken()) ? new TrickleOption() : new UnknownOption(value);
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
