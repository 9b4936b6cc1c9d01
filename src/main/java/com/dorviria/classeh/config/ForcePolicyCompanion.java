package com.dorviria.classeh.config;

/**
 * ForcePolicy's companion object (ForcePolicy.Companion).
 */
public final class ForcePolicyCompanion {
}
