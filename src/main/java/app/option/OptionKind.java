/*
 * Three value kinds a setting can hold: true/false, numeric or text.
 */
package app.option;

/** The kind of a setting's value; EnumSwitchMaps keeps a switch table over these. */
public enum OptionKind {
    BOOLEAN,
    NUMBER,
    TEXT
}
