package app.call2;

public final class LanvoZoViewModelNameResolver implements cl.a_2 {
    /**
     * Passes the fixed class name through bj.b_2.c and returns the result.
     */
    public static String getViewModelName() {
        return bj.b_2.c(LanvoZoViewModelClassName.getClassName());
    }
}
