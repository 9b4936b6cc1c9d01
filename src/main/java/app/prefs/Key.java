/*
 * Wraps a preference name: keys compare and hash by name, print as it, and never equal a plain
 * String of the same text.
 */
package app.prefs;

/**
 * A preference's key; two keys with the same name are the same key.
 */
public final class Key {
    public final String name;

    public Key(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Key && this.name.equals(((Key) other).name);
    }

    @Override
    public int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public String toString() {
        return this.name;
    }
}
