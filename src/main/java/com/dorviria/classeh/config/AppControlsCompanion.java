package com.dorviria.classeh.config;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

/**
 * Returns the single shared AppControls serializer and holds no state.
 */
public final class AppControlsCompanion {
    @NotNull
    public final KSerializer serializer() {
        return AppControls.$serializer.INSTANCE;
    }
}
