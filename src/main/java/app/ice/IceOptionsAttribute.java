package app.ice;

import java.util.ArrayList;
import java.util.Iterator;

import lanvozo.M3_2;
import lanvozo.Xd_2;
import media.sdp.AttributeKind;
import media.sdp.AttributeScope;
import media.sdp.SdpAttribute;

public class IceOptionsAttribute extends SdpAttribute {
    private ArrayList<IceOption> options;

    public ArrayList<IceOption> getOptions() {
        return this.options;
    }

    public void setOptions(ArrayList<IceOption> value) {
        this.options = value;
    }

    private IceOptionsAttribute() {
        this.options = new ArrayList();
        setAttributeKind(AttributeKind.IceOptionsAttribute);
        setAttributeScope(AttributeScope.Normal);
    }

    public boolean hasTrickle() {
        Iterator it = getOptions().iterator();
        while (it.hasNext()) {
            IceOption option = (IceOption) it.next();
            if (M3_2.b(option.getType(), IceOptionType.Trickle)) {
                return true;
            }
        }
        return false;
    }

    public void setTrickle(boolean value) {
        if (value) {
            Iterator it = getOptions().iterator();
            while (it.hasNext()) {
                IceOption option = (IceOption) it.next();
                if (M3_2.b(option.getType(), IceOptionType.Trickle)) {
                    return;
                }
            }
            getOptions().add(new TrickleOption());
            return;
        }
        Object obj = null;
        Iterator it3 = getOptions().iterator();
        while (it3.hasNext()) {
            IceOption option2 = (IceOption) it3.next();
            if (M3_2.b(option2.getType(), IceOptionType.Trickle)) {
                obj = option2;
            }
        }
        getOptions().remove(obj);
    }

    public IceOptionsAttribute(ArrayList<IceOption> options) {
        this();
        if (options == null) {
            options = new ArrayList();
        }
        setOptions(options);
    }

    public static IceOptionsAttribute parse(String value) {
        String[] parts = Xd_2.y(value, new char[]{' '});
        ArrayList optionList = new ArrayList();
        for (String option : parts) {
            IceOption parsed = IceOption.parse(option);
            if (parsed != null) {
                optionList.add(parsed);
            }
        }
        IceOptionsAttribute iceOptionsAttribute = new IceOptionsAttribute();
        iceOptionsAttribute.setOptions(optionList);
        return iceOptionsAttribute;
    }

    @Override
    protected String formatValue() {
        String[] parts;
        int i;
        if (getOptions() == null) {
            return "";
        }
        int count = fm.lanvozo.i_2.e(getOptions());
        parts = new String[count];
        for (i = 0; i < count; i++) {
            parts[i] = ((IceOption) fm.lanvozo.i_2.f(getOptions()).get(i)).toString();
        }
        return Xd_2.v(" ", parts);
    }
}
