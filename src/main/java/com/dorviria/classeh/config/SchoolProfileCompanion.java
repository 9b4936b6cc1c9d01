/*
 * Returns the shared generated SchoolProfile serializer singleton from serializer() for
 * kotlinx.serialization callers.
 */
package com.dorviria.classeh.config;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class SchoolProfileCompanion {
    @NotNull
    public final KSerializer serializer() {
        return SchoolProfile.$serializer.INSTANCE;
    }
}
