package app.api;

/**
 * The base of the telemetry client's API object (Play services' telemetry logging, which can't be
 * had here); TelemetryStub is its only kind.
 */
public class TelemetryBase {
}
