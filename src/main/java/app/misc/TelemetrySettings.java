package app.misc;

/**
 * The options a telemetry client connects with (TelemetryClient keeps them as they are).
 */
public final class TelemetrySettings {
}
