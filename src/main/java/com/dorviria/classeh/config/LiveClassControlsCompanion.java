/*
 * Returns the shared generated LiveClassControls serializer singleton from serializer() for
 * kotlinx.serialization callers.
 */
package com.dorviria.classeh.config;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class LiveClassControlsCompanion {
    @NotNull
    public final KSerializer serializer() {
        return LiveClassControls.$serializer.INSTANCE;
    }
}
