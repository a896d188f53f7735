package app.res2;

final public class ResourceIds {

    /**
     * Compile-time constant, so other classes inline its value and must be recompiled when it
     * changes.
     */
    public final static int resourceId = 0x7f110000;

}
