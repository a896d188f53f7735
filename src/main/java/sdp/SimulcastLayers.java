/*
 * Holds a source duration, a target duration and an ordered list of extra layer durations, each
 * stored in whole seconds. parse reads them from "r="-style text and toString writes them back in
 * the same order.
 */
package sdp;

import lanvozo.StringUtil;

import lanvozo.IntegerStrings;

import lanvozo.ArrayUtil2;
import lanvozo.ListUtil;
import lanvozo.StringBuilders;

import java.time.Duration;
import java.util.ArrayList;

public class SimulcastLayers
{
    /**
     * Read from the first number after the prefix.
     */
    private Duration source;

    public Duration getSource()
    {
        return source;
    }

    private void setSource(Duration value)
    {
        source = value;
    }

    /**
     * Read from the second number after the prefix.
     */
    private Duration target;

    public Duration getTarget()
    {
        return target;
    }

    private void setTarget(Duration value)
    {
        target = value;
    }

    /**
     * Extra durations in the order they were parsed or added, which toString keeps.
     */
    private ArrayList<Duration> layers = new ArrayList<Duration>();

    /**
     * Returns a new array each call, so changing it leaves the stored list untouched.
     */
    public Duration[] getLayers()
    {
        return layers.toArray(new Duration[0]);
    }

    public void addLayer(Duration value)
    {
        layers.add(value);
    }

    public SimulcastLayers(Duration source, Duration target)
    {
        this(source, target, null);
    }

    /**
     * A null array just leaves the layer list empty.
     */
    public SimulcastLayers(Duration source, Duration target, Duration[] layers)
    {
        setSource(source);
        setTarget(target);
        if (layers != null)
        {
            ListUtil.addAll(this.layers, layers);
        }
    }

    /**
     * The first two values are the source and target, and each value after them becomes a layer.
     * Fewer than two values make the index lookups fail.
     */
    public static SimulcastLayers parse(java.lang.String s)
    {
        // Skip the two-character prefix.
        s = s.substring(2);
        java.lang.String[] parts = StringUtil.split(s, new char[]{});

        // Each token is taken as a count of whole seconds.
        Duration source = Duration.ofSeconds(Long.parseLong(parts[0]));
        Duration target = Duration.ofSeconds(Long.parseLong(parts[1]));
        SimulcastLayers layers = new SimulcastLayers(source, target);
        for (int i = 2; i < ArrayUtil2.length(parts); i++)
        {
            Duration layer = Duration.ofSeconds(Long.parseLong(parts[i]));
            layers.addLayer(layer);
        }
        return layers;
    }

    @Override
    public java.lang.String toString()
    {
        // Writes "r=", then source, target and each layer in seconds, separated by single spaces.
        // A source of 3600 seconds, a target of 60 and one layer of 30 give "r=3600 60 30".
        StringBuilder builder = new StringBuilder();

        StringBuilders.appendString(builder, "r=");
        StringBuilders.appendString(builder, IntegerStrings.toDecimalString((int) getSource().getSeconds()));
        StringBuilders.appendString(builder, " ");
        StringBuilders.appendString(builder, IntegerStrings.toDecimalString((int) getTarget().getSeconds()));

        // Layers follow in list order after the target.
        for (Duration layer : getLayers())
        {
            StringBuilders.appendString(builder, " ");            
            StringBuilders.appendString(builder, IntegerStrings.toDecimalString((int) layer.getSeconds()));
        }

        return builder.toString();
    }
}
