/*
 * Returns the shared generated SoftPolicy serializer singleton from serializer() for
 * kotlinx.serialization callers.
 */
package com.dorviria.classeh.config;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class SoftPolicyCompanion {
    @NotNull
    public final KSerializer serializer() {
        return SoftPolicy.$serializer.INSTANCE;
    }
}
