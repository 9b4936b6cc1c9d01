/*
 * Returns the shared generated OptionalUpdate serializer singleton from serializer() for
 * kotlinx.serialization callers.
 */
package com.dorviria.classeh.config;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class OptionalUpdateCompanion {
    @NotNull
    public final KSerializer serializer() {
        return OptionalUpdate.$serializer.INSTANCE;
    }
}
