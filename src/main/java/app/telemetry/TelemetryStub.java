/*
 * Declares a final TelemetryBase subclass that adds no members of its own.
 */
package app.telemetry;

import app.api.TelemetryBase;

public final class TelemetryStub extends TelemetryBase
{
}
