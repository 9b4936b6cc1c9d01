// Stand-in for androidx.datastore.core.Data (the state holding a read value) under a shrunk name.
package K;

public final class c_2 extends L {
    /** The value read. */
    public final Object b;

    public c_2(Object value, int version) {
        super(version);
        // Keeps no hash code, unlike DataStore's Data, which stores one with the value and can
        // check it.
        this.b = value;
    }
}
