/*
 * Gives callers the one MessageHistoryEntry serializer object through serializer(), and creates
 * nothing per call.
 */
package com.dorviria.classeh.push;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

/**
 * Returns the single shared MessageHistoryEntry serializer and holds no state.
 */
public final class EntryCompanion {
    @NotNull
    public final KSerializer serializer() {
        return MessageHistoryEntry.$serializer.INSTANCE;
    }
}
