/*
 * Maps four SRTP protection profiles among three forms: an SrtpProfile value, a numeric id and a
 * profile name string. getProfileId and getIdFromName lead to the id, and getNameFromId leads back
 * to the name, each by comparing against the fixed getters in turn.
 */
package lanvozo;

import fm.lanvozo.SrtpProfile;

class SrtpProfiles
{
    public static int getProfileId(SrtpProfile profile)
    {
        if (ObjectUtil.areEqual(profile, SrtpProfile.Aes128Strong))
        {
            return getAes128StrongId();
        }
        else if (ObjectUtil.areEqual(profile, SrtpProfile.Aes128Weak))
        {
            return getAes128WeakId();
        }
        else if (ObjectUtil.areEqual(profile, SrtpProfile.NullStrong))
        {
            return getNullStrongId();
        }
        else if (ObjectUtil.areEqual(profile, SrtpProfile.NullWeak))
        {
            return getNullWeakId();
        }
        else
        {
            // Any other profile yields 0, which matches none of the ids, so passing it to
            // getNameFromId returns null.
            return 0;
        }
    }

    public static int getAes128WeakId()
    {
        return 2;
    }

    public static String getAes128WeakName()
    {
        return "SRTP_AES128_CM_HMAC_SHA1_32";
    }

    public static int getAes128StrongId()
    {
        return 1;
    }

    public static String getAes128StrongName()
    {
        return "SRTP_AES128_CM_HMAC_SHA1_80";
    }

    public static int getNullWeakId()
    {
        return 6;
    }

    public static String getNullWeakName()
    {
        return "SRTP_NULL_HMAC_SHA1_32";
    }

    public static int getNullStrongId()
    {
        return 5;
    }

    public static String getNullStrongName()
    {
        return "SRTP_NULL_HMAC_SHA1_80";
    }

    /**
     * Round-trips with getNameFromId: "SRTP_AES128_CM_HMAC_SHA1_32" gives 2, and 2 gives that name
     * back; unmatched names give 0.
     */
    public static int getIdFromName(String name)
    {
        if (ObjectUtil.areEqual(name, getAes128StrongName()))
        {
            return getAes128StrongId();
        }
        else if (ObjectUtil.areEqual(name, getAes128WeakName()))
        {
            return getAes128WeakId();
        }
        else if (ObjectUtil.areEqual(name, getNullStrongName()))
        {
            return getNullStrongId();
        }
        else if (ObjectUtil.areEqual(name, getNullWeakName()))
        {
            return getNullWeakId();
        }
        else
        {
            return 0;
        }
    }

    public static String getNameFromId(int id)
    {
        // Ids are compared with ==, so 0 or any id other than 1, 2, 5 and 6 falls through to null.
        if (id == getAes128StrongId())
        {
            return getAes128StrongName();
        }
        else if (id == getAes128WeakId())
        {
            return getAes128WeakName();
        }
        else if (id == getNullStrongId())
        {
            return getNullStrongName();
        }
        else if (id == getNullWeakId())
        {
            return getNullWeakName();
        }
        else
        {
            return null;
        }
    }

    /**
     * Package-private constructor; every member is static.
     */
    SrtpProfiles()
    {
    }
}
