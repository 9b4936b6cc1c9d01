// Stand-in for androidx.datastore.preferences.core.Preferences.Key under a shrunk name: a key is its name.
package P;

public final class d_2 {
    /** The key's name. */
    public final String a;

    public d_2(String name) {
        this.a = name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof d_2 && a.equals(((d_2) other).a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }
}
