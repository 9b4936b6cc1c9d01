package com.dorviria.classeh.config;

/**
 * AppControls's companion object (AppControls.Companion).
 */
public final class AppControlsCompanion {
}
