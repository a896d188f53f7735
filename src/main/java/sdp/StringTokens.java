/*
 * Splits text into lines on carriage returns and newlines, trims each line and drops the empty
 * ones.
 */
package sdp;

import lanvozo.StringUtil;

import lanvozo.ListUtil;


import java.util.ArrayList;

class StringTokens {
    public static String[] splitNonEmpty(String value) {
        ArrayList<String> tokens = ListUtil.fromArray(StringUtil.split(value, new char[]{'\r', '\n'}));
        for (int i = 0; i < ListUtil.size(tokens); i++) {
            ListUtil.asList(tokens).set(i, ListUtil.asList(tokens).get(i).trim());
            if (StringUtil.isNullOrEmpty(ListUtil.asList(tokens).get(i))) {
                ListUtil.removeAt(tokens, i);
                // Stepping i back after removeAt rechecks the element that shifted into slot i;
                // without it, consecutive blank lines would be skipped.
                i--;
            }
        }
        return tokens.toArray(new String[0]);
    }
}
