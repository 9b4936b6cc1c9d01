package app.screen;

/**
 * Rotas de saída de áudio consideradas.
 *
 */
public enum AudioOutput {
    EARPIECE,
    SPEAKER,
    HEADSET,
    /**
     * updateRoute uses this on API 31 and up when no communication device is set.
     */
    OTHER
}
