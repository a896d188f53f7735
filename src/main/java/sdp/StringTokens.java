package sdp;

import fm.lanvozo.i_2;
import fm.lanvozo.ns_2;

import java.util.ArrayList;

class StringTokens {
    public static String[] splitNonEmpty(String value) {
        ArrayList<String> tokens = i_2.d(ns_2.y(value, new char[]{}));
        for (int i = 0; i < i_2.e(tokens); i++) {
            i_2.f(tokens).set(i, i_2.f(tokens).get(i).trim());
            if (ns_2.u(i_2.f(tokens).get(i))) {
                i_2.i(tokens, i);
                i--;
            }
        }
        return tokens.toArray(new String[0]);
    }
}
