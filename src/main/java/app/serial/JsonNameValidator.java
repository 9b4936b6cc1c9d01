/*
 * Rejects a descriptor whose kind does not match its JSON info with IllegalArgumentException,
 * before any names are mapped.
 */
package app.serial;

import kotlinx.serialization.descriptors.SerialDescriptor;

/**
 * Checks that a descriptor is of the kind its JSON info says before its names are mapped.
 */
public final class JsonNameValidator {
    private JsonNameValidator() {
    }

    /** An enum info needs an enum descriptor, an object info any other. */
    public static void validate(SerialDescriptor descriptor, JsonDescriptorInfo info) {
        boolean isEnum = SerialKinds.ENUM.equals(descriptor.getKind());
        // A class descriptor with ENUM info gives isEnum false against true, so it throws; a class
        // with OBJECT info passes.
        if (isEnum != (info.kind == JsonKind.ENUM)) {
            throw new IllegalArgumentException(descriptor.getSerialName() + " is not of kind " + info.kind);
        }
    }
}
