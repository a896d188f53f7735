/*
 * Holds the options of the SDP ice-options attribute and converts between that list and its
 * space-separated text. parse turns each token into an IceOption, hasTrickle and setTrickle query
 * or toggle the trickle entry in place, and formatValue joins each option's toString with spaces.
 * The list is shared by reference through its getter and setter, so outside edits change what gets
 * formatted.
 */
package app.ice;

import lanvozo.StringUtil;

import lanvozo.ObjectUtil;

import lanvozo.ListUtil;

import java.util.ArrayList;
import java.util.Iterator;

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

    /**
     * Starts from an empty list so the trickle methods can iterate on any instance before options
     * are assigned.
     */
    private IceOptionsAttribute() {
        this.options = new ArrayList();
        setAttributeKind(AttributeKind.IceOptionsAttribute);
        setAttributeScope(AttributeScope.Normal);
    }

    public boolean hasTrickle() {
        Iterator it = getOptions().iterator();
        while (it.hasNext()) {
            IceOption option = (IceOption) it.next();
            if (ObjectUtil.areEqual(option.getType(), IceOptionType.Trickle)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adding is idempotent: with true the method returns at the first trickle entry found and
     * appends a new one only when none exists.
     */
    public void setTrickle(boolean value) {
        if (value) {
            Iterator it = getOptions().iterator();
            while (it.hasNext()) {
                IceOption option = (IceOption) it.next();
                if (ObjectUtil.areEqual(option.getType(), IceOptionType.Trickle)) {
                    return;
                }
            }
            getOptions().add(new TrickleOption());
            return;
        }
        // When clearing, the loop keeps the last trickle entry seen and removes only that one, so
        // a list holding two trickle options keeps the first; with none found, remove receives
        // null and no trickle entry is removed.
        Object trickleOption = null;
        Iterator it = getOptions().iterator();
        while (it.hasNext()) {
            IceOption option = (IceOption) it.next();
            if (ObjectUtil.areEqual(option.getType(), IceOptionType.Trickle)) {
                trickleOption = option;
            }
        }
        getOptions().remove(trickleOption);
    }

    public IceOptionsAttribute(ArrayList<IceOption> options) {
        this();
        // A null argument becomes an empty list so the other methods can iterate without their own
        // null check.
        if (options == null) {
            options = new ArrayList();
        }
        setOptions(options);
    }

    public static IceOptionsAttribute parse(String value) {
        // For "trickle foo" this produces a TrickleOption followed by an UnknownOption holding
        // "foo", preserving token order.
        String[] parts = StringUtil.split(value, new char[]{' '});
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
        // A null list, reachable through setOptions(null), formats as an empty string instead of
        // failing.
        if (getOptions() == null) {
            return "";
        }
        int count = ListUtil.size(getOptions());
        parts = new String[count];
        for (i = 0; i < count; i++) {
            parts[i] = ((IceOption) ListUtil.asList(getOptions()).get(i)).toString();
        }
        return String.join(" ", parts);
    }
}
