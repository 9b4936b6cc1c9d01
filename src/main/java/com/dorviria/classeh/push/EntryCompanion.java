package com.dorviria.classeh.push;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

/**
 * Returns the single shared MessageHistory$Entry serializer and holds no state.
 */
public final class EntryCompanion {
    @NotNull
    public final KSerializer serializer() {
        return MessageHistory$Entry.$serializer.INSTANCE;
    }
}
