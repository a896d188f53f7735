/*
 * Maps SRTP protection profiles between three forms: the SrtpProfile enum value, a numeric id and
 * a profile name string. The three lookups agree with each other. Aes128Strong maps to 1 and the
 * SHA1_80 AES name, Aes128Weak to 2 and the SHA1_32 AES name, NullStrong to 5 and NullWeak to 6.
 * So getIdFromName("SRTP_NULL_HMAC_SHA1_32") returns 6, and getNameFromId(6) returns that same
 * string.
 */
package fm.lanvozo;

import lanvozo.ObjectUtil;

class SrtpProfiles {
    public static int toSrtpId(SrtpProfile profile) {
        if (ObjectUtil.areEqual(profile, SrtpProfile.Aes128Strong)) {
            return SrtpProfiles.getAes128Strong80Id();
        }
        if (ObjectUtil.areEqual(profile, SrtpProfile.Aes128Weak)) {
            return SrtpProfiles.getAes128Weak32Id();
        }
        if (ObjectUtil.areEqual(profile, SrtpProfile.NullStrong)) {
            return SrtpProfiles.getNullStrongId();
        }
        if (ObjectUtil.areEqual(profile, SrtpProfile.NullWeak)) {
            return SrtpProfiles.getNullWeakId();
        }
        // A null or unmatched profile gives 0, which matches none of the ids above.
        return 0;
    }

    public static int getAes128Weak32Id() {
        return 2;
    }

    public static String getAes128Sha1_32Name() {
        return "SRTP_AES128_CM_HMAC_SHA1_32";
    }

    public static int getAes128Strong80Id() {
        return 1;
    }

    public static String getAes128Sha1_80Name() {
        return "SRTP_AES128_CM_HMAC_SHA1_80";
    }

    public static int getNullWeakId() {
        return 6;
    }

    public static String getNullSha1_32Name() {
        return "SRTP_NULL_HMAC_SHA1_32";
    }

    public static int getNullStrongId() {
        return 5;
    }

    public static String getNullSha1_80Name() {
        return "SRTP_NULL_HMAC_SHA1_80";
    }

    public static int getIdFromName(String name) {
        if (ObjectUtil.areEqual(name, SrtpProfiles.getAes128Sha1_80Name())) {
            return SrtpProfiles.getAes128Strong80Id();
        }
        if (ObjectUtil.areEqual(name, SrtpProfiles.getAes128Sha1_32Name())) {
            return SrtpProfiles.getAes128Weak32Id();
        }
        if (ObjectUtil.areEqual(name, SrtpProfiles.getNullSha1_80Name())) {
            return SrtpProfiles.getNullStrongId();
        }
        if (ObjectUtil.areEqual(name, SrtpProfiles.getNullSha1_32Name())) {
            return SrtpProfiles.getNullWeakId();
        }
        // An unknown or null name gives 0 rather than throwing, so 0 serves as the "no profile"
        // result.
        return 0;
    }

    public static String getNameFromId(int id) {
        if (id == SrtpProfiles.getAes128Strong80Id()) {
            return SrtpProfiles.getAes128Sha1_80Name();
        }
        if (id == SrtpProfiles.getAes128Weak32Id()) {
            return SrtpProfiles.getAes128Sha1_32Name();
        }
        if (id == SrtpProfiles.getNullStrongId()) {
            return SrtpProfiles.getNullSha1_80Name();
        }
        if (id == SrtpProfiles.getNullWeakId()) {
            return SrtpProfiles.getNullSha1_32Name();
        }
        // Unknown ids, including 0, map back to null.
        return null;
    }
}
