package com.dorviria.classeh.config;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

/**
 * Returns the single shared Identity serializer and holds no state.
 */
public final class IdentityCompanion {
    @NotNull
    public final KSerializer serializer() {
        return Identity.$serializer.INSTANCE;
    }
}
