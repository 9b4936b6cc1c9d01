/*
 * Holds the JsonKind, object or enum, that a descriptor is expected to have.
 */
package app.serial;

/**
 * What the JSON names of a descriptor are checked against (app/update/BackgroundTask kind 3).
 */
public final class JsonDescriptorInfo {
    public final JsonKind kind;

    public JsonDescriptorInfo(JsonKind kind) {
        this.kind = kind;
    }
}
