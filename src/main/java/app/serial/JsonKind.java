/*
 * Two kinds: OBJECT for classes with properties, ENUM for enum types.
 */
package app.serial;

/**
 * What a descriptor is to JSON: an object with properties, or an enum with values.
 */
public enum JsonKind {
    OBJECT,
    ENUM
}
