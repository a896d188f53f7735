package sdp;

import lanvozo.StringUtil;

import lanvozo.IntegerStrings;

import fm.lanvozo.ai_2;
import fm.lanvozo.ls_2;
import fm.lanvozo.us_2;

import java.util.ArrayList;

public class SimulcastLayers
{
    private us_2 source;

    public us_2 getSource()
    {
        return source;
    }

    private void setSource(us_2 value)
    {
        source = value;
    }

    private us_2 target;

    public us_2 getTarget()
    {
        return target;
    }

    private void setTarget(us_2 value)
    {
        target = value;
    }

    private ArrayList<us_2> layers = new ArrayList<us_2>();

    public us_2[] getLayers()
    {
        return layers.toArray(new us_2[0]);
    }

    public void addLayer(us_2 value)
    {
        layers.add(value);
    }

    public SimulcastLayers(us_2 source, us_2 target)
    {
        this(source, target, null);
    }

    public SimulcastLayers(us_2 source, us_2 target, us_2[] layers)
    {
        setSource(source);
        setTarget(target);
        if (layers != null)
        {
            fm.lanvozo.i_2.b(this.layers, layers);
        }
    }

    public static SimulcastLayers parse(java.lang.String s)
    {
        // Skip the two-character prefix.
        s = s.substring(2);
        java.lang.String[] parts = StringUtil.split(s, new char[]{});

        us_2 source = new us_2(0, 0, ai_2.e(parts[0]));
        us_2 target = new us_2(0, 0, ai_2.e(parts[1]));
        SimulcastLayers layers = new SimulcastLayers(source, target);
        for (int i = 2; i < fm.lanvozo.h_2.e(parts); i++)
        {
            us_2 layer = new us_2(0, 0, ai_2.e(parts[i]));
            layers.addLayer(layer);
        }
        return layers;
    }

    @Override
    public java.lang.String toString()
    {
        StringBuilder builder = new StringBuilder();

        ls_2.b(builder, "");
        ls_2.b(builder, IntegerStrings.toDecimalString((int) getSource().a()));
        ls_2.b(builder, " ");
        ls_2.b(builder, IntegerStrings.toDecimalString((int) getTarget().a()));

        for (us_2 layer : getLayers())
        {
            ls_2.b(builder, " ");            
            ls_2.b(builder, IntegerStrings.toDecimalString((int) layer.a()));
        }

        return builder.toString();
    }
}
