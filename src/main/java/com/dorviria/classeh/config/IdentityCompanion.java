package com.dorviria.classeh.config;

/**
 * Identity's companion object (Identity.Companion).
 */
public final class IdentityCompanion {
}
