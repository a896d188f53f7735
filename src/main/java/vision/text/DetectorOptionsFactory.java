/*
 * Holds a thick-or-thin flag and model options; zza turns them into a fresh result on every call
 * without changing either field.
 */
package vision.text;

import c8.gc_2;
import c8.hc_2;
import c8.ig_2;
import c8.jc_2;
import c8.qe;
import c8.tg_2;
import c8.xg_2;

public final class DetectorOptionsFactory implements tg_2 {
    public final boolean thick;
    public final hc_2 options;

    public DetectorOptionsFactory(boolean thick, hc_2 options) {
        this.thick = thick;
        this.options = options;
    }

    @Override
    public final ig_2 zza() {
        boolean thick = this.thick;
        hc_2 modelOptions = this.options;
        jc_2 builder = new jc_2();
        // True selects gc_2.TYPE_THICK and false selects gc_2.TYPE_THIN.
        builder.e(thick ? gc_2.TYPE_THICK : gc_2.TYPE_THIN);
        qe builder2 = new qe();
        builder2.b(modelOptions);
        builder.g(builder2.c());
        return xg_2.a(builder);
    }
}
