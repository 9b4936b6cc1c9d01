/*
 * Keeps the kotlinx SerialKind.ENUM object in one constant for kind comparisons.
 */
package app.serial;

import kotlinx.serialization.descriptors.SerialKind;

/**
 * The serial kinds the JSON name checks compare with.
 */
public final class SerialKinds {
    public static final SerialKind ENUM = SerialKind.ENUM.INSTANCE;

    private SerialKinds() {
    }
}
