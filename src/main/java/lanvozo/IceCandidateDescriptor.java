/*
 * Named record of ICE-related values (a candidate format, a second name, an active flag, ufrag,
 * password and fingerprint) that also acts as a predicate matching another descriptor with the
 * same values.
 */
package lanvozo;

public class IceCandidateDescriptor extends NamedEntity implements Predicate<IceCandidateDescriptor>
{
    private FormatDescriptor __candidate;
    public FormatDescriptor getCandidate()
    {
        return __candidate;
    }

    private String __name2;
    public String getName2()
    {
        return __name2;
    }

    private boolean __active;
    public boolean isActive()
    {
        return __active;
    }

    private String __ufrag;
    public String getUfrag()
    {
        return __ufrag;
    }

    private String __password;
    public String getPassword()
    {
        return __password;
    }

    private String __fingerprint;
    public String getFingerprint()
    {
        return __fingerprint;
    }

    @Override
    public boolean test(IceCandidateDescriptor item)
    {
        // Null never matches, and an item without a candidate fails when this one has a candidate.
        // Otherwise fingerprint, second name, active flag, ufrag and password must all be equal,
        // and the candidates must be equivalent unless the item has none, so two candidate-less
        // descriptors with equal fields match.
        boolean isEqual = false;

        if (item == null)
        {
            return false;
        }
        else if (item.getCandidate() == null && getCandidate() != null)
        {
            return false;
        }
        else
        {
            if (ObjectUtil.areEqual(item.getFingerprint(), getFingerprint()) &&
                ObjectUtil.areEqual(item.getName2(), getName2()) &&
                ObjectUtil.areEqual(item.isActive(), isActive()) &&
                ObjectUtil.areEqual(item.getUfrag(), getUfrag()) &&
                ObjectUtil.areEqual(item.getPassword(), getPassword()) &&
                (item.getCandidate() == null || item.getCandidate().isEquivalent(getCandidate())))
            {
                isEqual = true;
            }
        }

        return isEqual;
    }

    public void setCandidate(FormatDescriptor value)
    {
        __candidate = value;
    }

    public void setName2(String value)
    {
        __name2 = value;
    }

    public void setActive(boolean value)
    {
        __active = value;
    }

    public void setFingerprint(String value)
    {
        __fingerprint = value;
    }
}
