package h265;

import lanvozo.Qe_2;

public class H265Format extends Qe_2 {
    public H265Format() {
        super(Qe_2.l());
    }
}
