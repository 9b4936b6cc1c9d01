/*
 * Immutable record of the app package, version and device build. CrashReporter.install fills it
 * in, and CrashHandler passes it into every crash report it builds. Equality, hashing and toString
 * cover all seven fields, and every string except versionName must be non-null. install ensures
 * that by turning missing Build values into empty strings.
 */
package app.crash;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceInfo {
    public final String appId;
    public final int versionCode;
    /**
     * May be null, since install copies it straight from the package info; equals and hashCode
     * both handle that case.
     */
    public final String versionName;
    public final int androidSdk;
    public final String androidRelease;
    public final String manufacturer;
    public final String model;

    public DeviceInfo(String appId, int versionCode, String versionName, int androidSdk, String androidRelease, String manufacturer, String model) {
        this.appId = appId;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.androidSdk = androidSdk;
        this.androidRelease = androidRelease;
        this.manufacturer = manufacturer;
        this.model = model;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DeviceInfo) {
                DeviceInfo deviceInfo = (DeviceInfo) other;
                // Compares all seven fields; versionName goes through Intrinsics.areEqual while the other
                // strings use equals.
                if (this.appId.equals(deviceInfo.appId) && this.versionCode == deviceInfo.versionCode && Intrinsics.areEqual(this.versionName, deviceInfo.versionName) && this.androidSdk == deviceInfo.androidSdk && this.androidRelease.equals(deviceInfo.androidRelease) && this.manufacturer.equals(deviceInfo.manufacturer) && this.model.equals(deviceInfo.model)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, and a null versionName adds 0,
        // so equal records always hash the same.
        int hashCode = (((((((((((this.appId.hashCode() * 31) + Integer.hashCode(this.versionCode)) * 31) + (this.versionName == null ? 0 : this.versionName.hashCode())) * 31) + Integer.hashCode(this.androidSdk)) * 31) + this.androidRelease.hashCode()) * 31) + this.manufacturer.hashCode()) * 31) + this.model.hashCode();
        return hashCode;
    }

    public String toString() {
        // Labels the record Device(...) and names each field in declaration order.
        return "Device(appId=" + this.appId + ", versionCode=" + this.versionCode + ", versionName=" + this.versionName + ", androidSdk=" + this.androidSdk + ", androidRelease=" + this.androidRelease + ", manufacturer=" + this.manufacturer + ", model=" + this.model + ")";
    }
}
