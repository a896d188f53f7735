package gms.common;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableBase;
import parcel.ParcelWriter;

/**
 * Certificate property container.
 */
public class CertificateInfo extends ParcelableBase {

    /**
     * Parcel creator instance.
     */
    public static final Parcelable.Creator<CertificateInfo> CREATOR = new CertificateInfoCreator();

    /**
     * Version number.
     */
    private final int version;
    /**
     * The primary flag.
     */
    private final boolean primaryFlag;
    /**
     * The secondary flag.
     */
    private final boolean secondaryFlag;
    /**
     * Secondary level.
     */
    private final int secondaryLevel;
    /**
     * Tertiary level.
     */
    private final int tertiaryLevel;

    /**
     * Create certificate info.
     *
     * @param version        Version number.
     * @param primaryFlag    Primary flag.
     * @param secondaryFlag  Secondary flag.
     * @param secondaryLevel Secondary options.
     * @param tertiaryLevel  Tertiary options.
     */
    public CertificateInfo(int version, boolean primaryFlag, boolean secondaryFlag, int secondaryLevel, int tertiaryLevel) {
        this.version = version;
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
        this.secondaryLevel = secondaryLevel;
        this.tertiaryLevel = tertiaryLevel;
    }

    /**
     * Get secondary level.
     *
     * @return Secondary level.
     */
    public int getSecondaryLevel() {
        return secondaryLevel;
    }

    /**
     * Get tertiary level.
     *
     * @return Tertiary level.
     */
    public int getTertiaryLevel() {
        return tertiaryLevel;
    }

    /**
     * Test primary flag.
     *
     * @return Primary flag.
     */
    public boolean isPrimaryFlag() {
        return primaryFlag;
    }

    /**
     * Test secondary flag.
     *
     * @return Secondary flag.
     */
    public boolean isSecondaryFlag() {
        return secondaryFlag;
    }

    /**
     * Get the version number.
     *
     * @return Version number.
     */
    public int getVersion() {
        return version;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int header = ParcelWriter.beginHeader(out);
        ParcelWriter.writeInt(out, 1, this.getVersion());
        ParcelWriter.writeBoolean(out, 2, this.isPrimaryFlag());
        ParcelWriter.writeBoolean(out, 3, this.isSecondaryFlag());
        ParcelWriter.writeInt(out, 4, this.getSecondaryLevel());
        ParcelWriter.writeInt(out, 5, this.getTertiaryLevel());
        ParcelWriter.finishHeader(out, header);
    }
}
