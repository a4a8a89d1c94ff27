/*
 * Holds a document's access, pricing and DRM settings and carries them through Android Parcels,
 * with a JSON form for toString. Fields are set by the full constructor, the setters or the
 * private Parcel constructor, and read by getters and a few derived checks. The Parcel constructor
 * must read values in exactly the order writeToParcel writes them: six flag bytes, then ints and
 * longs, then the AccessStatus parcelable, then the two nullable catalog-tier values.
 * isFullVersionAvailable combines the excerpt flag, the access level and the pmp flag into one
 * answer.
 */
package com.solvirel.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import db.BaseDocumentModel;
import db.GsonProvider;

public class AccessInfo extends BaseDocumentModel implements Parcelable {

    private boolean is_excerpt;
    private boolean is_pmp;
    private boolean is_preview;
    private boolean copy_enabled;
    private int price;
    private boolean is_drm_managed;
    private int drm_offline_seconds;
    private int drm_device_limit;
    private AccessStatus access_level;
    private boolean is_expiring;
    private long user_expiration_date;
    private int min_client_version;
    /**
     * Boxed so that null can mean no tier transition is set.
     */
    private Long catalog_tier_transition_date;
    /**
     * Kept as the raw integer code; getCatalogTierTransitionType maps it to the enum on every
     * call.
     */
    private Integer catalog_tier_transition_type;

    /**
     * Returns true for every instance and does not read is_drm_managed.
     */
    public boolean shouldCheckDRM() {
        return true;
    }

    /**
     * Maps the stored integer codes to named transitions: 1 is moving to standard, 2 is moving to
     * plus.
     */
    public enum CatalogTierTransitionType {
        MOVING_TO_STANDARD(1),
        MOVING_TO_PLUS(2),
        ;

        public final int value;

        CatalogTierTransitionType(int i) {
            value = i;
        }

        /**
         * Scans the constants in order; null input or a code with no constant, such as 3 or -1,
         * yields null rather than an exception.
         */
        public static CatalogTierTransitionType fromInt(Integer value) {
            if (value == null) {
                return null;
            }
            for (CatalogTierTransitionType type : values()) {
                // The null check above makes unboxing value here safe.
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }

    public int getPrice() {
        return price;
    }

    public AccessStatus getAccessLevel() {
        return access_level;
    }

    public boolean isExcerpt() {
        return is_excerpt;
    }

    public boolean isExpiring() {
        return is_expiring;
    }

    public long getUserExpirationDate() {
        return user_expiration_date;
    }

    public int getDrmOfflineSeconds() {
        return drm_offline_seconds;
    }

    public int getDrmDeviceLimit() {
        return drm_device_limit;
    }

    public int getMinClientVersion() {
        return min_client_version;
    }

    /**
     * Null when no date was set, and also after a parcel round trip of any non-positive date.
     */
    public Long getCatalogTierTransitionDateSeconds() {
        return catalog_tier_transition_date;
    }

    /**
     * Null when no type is stored or when the stored code matches no constant.
     */
    public CatalogTierTransitionType getCatalogTierTransitionType() {
        return CatalogTierTransitionType.fromInt(catalog_tier_transition_type);
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setDrmOfflineSeconds(int drm_offline_seconds) {
        this.drm_offline_seconds = drm_offline_seconds;
    }

    public void setDrmDeviceLimit(int drm_device_limit) {
        this.drm_device_limit = drm_device_limit;
    }

    public void setIsDrmManaged(boolean isDrmManaged) {
        this.is_drm_managed = isDrmManaged;
    }

    public void setIsExpiring(boolean isExpiring) {
        this.is_expiring = isExpiring;
    }

    public void setMinClientVersion(int minClientVersion) {
        this.min_client_version = minClientVersion;
    }

    public void setUserExpirationDate(long date) {
        this.user_expiration_date = date;
    }

    public void setCatalogTierTransitionDateSeconds(Long date) {
        this.catalog_tier_transition_date = date;
    }

    public void setCatalogTierTransitionType(CatalogTierTransitionType catalogTierTransitionType) {
        // Stores only the enum's int code; passing null clears the transition type.
        this.catalog_tier_transition_type = catalogTierTransitionType != null ? catalogTierTransitionType.value : null;
    }
    public void setAccessLevel(AccessStatus accessLevel) {
        this.access_level = accessLevel;
    }

    public boolean isDrmManaged() {
        return is_drm_managed;
    }

    // Access levels: 0 = none, 1 = preview, 2 = full
    public boolean isAccessLevelPreview() {
        // All three exact-level checks return false when access_level is null.
        return access_level != null && access_level.getLevel() == 1;
    }

    public boolean isAccessLevelFull() {
        return access_level != null && access_level.getLevel() == 2;
    }

    public boolean isAccessLevelNone() {
        return access_level != null && access_level.getLevel() == 0;
    }

    public boolean isAccessLevelPreviewOrNone() {
        // Unlike the exact checks, a null level counts as preview-or-none, as does any level other
        // than 2, for example 3.
        return access_level == null || access_level.getLevel() != 2;
    }

    /**
     * An excerpt is never full; otherwise level 2 gives true, and any other level defers to the
     * pmp flag. Example: excerpt false, level 1, pmp true gives true; the same with excerpt true
     * gives false.
     */
    public boolean isFullVersionAvailable() {
        boolean result = false;
        if (!isExcerpt()) {
            if (isAccessLevelPreviewOrNone()) {
                result = isPmp();
            } else {
                result = true;
            }
        }
        return result;
    }

    public boolean isPmp() {
        return is_pmp;
    }

    public void setExcerpt(boolean isExcerpt) {
        this.is_excerpt = isExcerpt;
    }

    public void setPmp(boolean isPmp) {
        this.is_pmp = isPmp;
    }

    public boolean isPreview() {
        return is_preview;
    }

    public void setPreview(boolean isPreview) {
        this.is_preview = isPreview;
    }

    public boolean isCopyEnabled() {
        return copy_enabled;
    }

    public void setCopyEnabled(boolean copyEnabled) {
        this.copy_enabled = copyEnabled;
    }

    public AccessInfo() {
    }

    public AccessInfo(boolean isExcerpt, boolean isPmp, boolean isPreview, boolean copyEnabled, int price,
                      boolean isDrmManaged, int drmOfflineSeconds, int drmDeviceLimit, AccessStatus accessLevel,
                      boolean isExpiring, long userExpirationDate, int minClientVersion, Long catalogTierTransitionDate, Integer catalogTierTransitionType) {
        this.is_excerpt = isExcerpt;
        this.is_pmp = isPmp;
        this.is_preview = isPreview;
        this.copy_enabled = copyEnabled;
        this.price = price;
        this.is_drm_managed = isDrmManaged;
        this.drm_offline_seconds = drmOfflineSeconds;
        this.drm_device_limit = drmDeviceLimit;
        this.access_level = accessLevel;
        this.is_expiring = isExpiring;
        this.user_expiration_date = userExpirationDate;
        this.min_client_version = minClientVersion;
        this.catalog_tier_transition_date = catalogTierTransitionDate;
        // The type code is stored as given, without checking it against the enum.
        this.catalog_tier_transition_type = catalogTierTransitionType;
    }

    /**
     * Android uses this creator to rebuild AccessInfo objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<AccessInfo> CREATOR = new Creator<AccessInfo>() {
        @Override
        public AccessInfo createFromParcel(Parcel source) {
            return new AccessInfo(source);
        }

        @Override
        public AccessInfo[] newArray(int size) {
            return new AccessInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The read order here must match writeToParcel field for field, or every later value is read
     * from the wrong bytes.
     */
    private AccessInfo(Parcel parcel) {
        // Any non-zero byte reads as true.
        this.is_excerpt = parcel.readByte() != 0;
        this.is_pmp = parcel.readByte() != 0;
        this.is_preview = parcel.readByte() != 0;
        this.copy_enabled = parcel.readByte() != 0;
        this.is_drm_managed = parcel.readByte() != 0;
        this.is_expiring = parcel.readByte() != 0;
        this.price = parcel.readInt();
        this.drm_offline_seconds = parcel.readInt();
        this.drm_device_limit = parcel.readInt();
        this.user_expiration_date = parcel.readLong();
        this.min_client_version = parcel.readInt();
        // Uses AccessStatus's own class loader so the nested parcelable can be instantiated.
        this.access_level = parcel.readParcelable(AccessStatus.class.getClassLoader());

        long longDate = parcel.readLong();
        // A written -1 becomes null, but so does a real value of 0: a date of 0 written out comes
        // back as null.
        this.catalog_tier_transition_date = longDate > 0 ? longDate : null;

        int intType = parcel.readInt();
        // The same rule applies to the type code, so only positive codes survive the round trip.
        this.catalog_tier_transition_type = intType > 0 ? intType : null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as one byte, 1 or 0.
        dest.writeByte((byte) (is_excerpt ? 1 : 0));
        dest.writeByte((byte) (is_pmp ? 1 : 0));
        dest.writeByte((byte) (is_preview ? 1 : 0));
        dest.writeByte((byte) (copy_enabled ? 1 : 0));
        dest.writeByte((byte) (is_drm_managed ? 1 : 0));
        dest.writeByte((byte) (is_expiring ? 1 : 0));
        dest.writeInt(price);
        dest.writeInt(drm_offline_seconds);
        dest.writeInt(drm_device_limit);
        dest.writeLong(user_expiration_date);
        dest.writeInt(min_client_version);
        // Written after the numeric fields, matching where the Parcel constructor reads it.
        dest.writeParcelable(access_level, 0);

        // -1 marks a missing value
        dest.writeLong(catalog_tier_transition_date != null ? catalog_tier_transition_date : -1);
        dest.writeInt(catalog_tier_transition_type != null ? catalog_tier_transition_type : -1);
    }

    @Override
    public String toString() {
        // Gives the object's JSON form using the shared Gson instance.
        return GsonProvider.getGson().toJson(this);
    }

}
