/*
 * Holds an SDP timing line plus its repeat lines, parsed from tokens and written back as
 * CRLF-terminated lines. parse builds the timing from the first token and appends each later
 * repeat token; toString emits the timing first, then the repeats in insertion order.
 */
package sdp;

import lanvozo.StringBuilders;

import lanvozo.ArrayUtil2;

import lanvozo.StringUtil;


import java.util.ArrayList;

public class TimeDescription {
    private ArrayList<SimulcastLayers> repeats = new ArrayList<>();
    private DoublePair timing;

    public TimeDescription(DoublePair timing) {
        // toString calls getTiming().toString(), so a null timing is rejected here rather than
        // failing later.
        if (timing == null) {
            throw new RuntimeException(new Exception("timing cannot be null."));
        }

        this.setTiming(timing);
    }

    public static TimeDescription parse(String value) {
        String[] tokens = StringTokens.splitNonEmpty(value);

        // Returns null instead of throwing when the first token is not a timing line.
        if (tokens[0].charAt(0) != 't') {
            return null;
        }

        TimeDescription timeDescription = new TimeDescription(DoublePair.parse(tokens[0]));

        for (int i = 1; i < ArrayUtil2.length(tokens); i++) {
            String token = tokens[i];

            // Only repeat lines follow the timing line.
            if (token.charAt(0) != 'r') {
                continue;
            }

            SimulcastLayers parsedSimulcastLayers = SimulcastLayers.parse(token);

            timeDescription.addRepeat(parsedSimulcastLayers);
        }

        return timeDescription;
    }

    private void setTiming(DoublePair value) {
        this.timing = value;
    }

    public void addRepeat(SimulcastLayers value) {
        this.repeats.add(value);
    }

    public SimulcastLayers[] getRepeats() {
        // Returns a new array on each call, so changing it does not alter the stored repeats.
        return this.repeats.toArray(new SimulcastLayers[0]);
    }

    public DoublePair getTiming() {
        return this.timing;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        // A timing with two repeats gives three lines, each ending in \r\n.
        StringBuilders.appendString(builder, StringUtil.concat(this.getTiming().toString(), "\r\n"));

        for (SimulcastLayers simulcastLayers : this.getRepeats()) {
            StringBuilders.appendString(builder, StringUtil.concat(simulcastLayers.toString(), "\r\n"));
        }

        return builder.toString();
    }
}
