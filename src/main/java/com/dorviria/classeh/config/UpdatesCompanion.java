/*
 * Returns the Updates.$serializer singleton from serializer(); Updates.Companion is an instance of
 * this class.
 */
package com.dorviria.classeh.config;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class UpdatesCompanion {
    @NotNull
    public final KSerializer serializer() {
        return Updates.$serializer.INSTANCE;
    }
}
