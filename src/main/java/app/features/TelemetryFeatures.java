/*
 * One constant feature array, named CLIENT_TELEMETRY with 1; the private constructor forbids
 * instances.
 */
package app.features;

/**
 * The Play services features the telemetry client needs.
 */
public final class TelemetryFeatures {
    public static final z0.c_2[] FEATURES = {new z0.c_2("CLIENT_TELEMETRY", 1L)};

    private TelemetryFeatures() {
    }
}
