package com.dorviria.classeh.config;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

/**
 * Returns the single shared ForcePolicy serializer and holds no state.
 */
public final class ForcePolicyCompanion {
    @NotNull
    public final KSerializer serializer() {
        return ForcePolicy.$serializer.INSTANCE;
    }
}
