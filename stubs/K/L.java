// Stand-in for androidx.datastore.core.State under a shrunk name (DataStore isn't on the class path): a state carries the version it was read at.
package K;

public abstract class L {
    /** The version of the data this state was read at. */
    public final int a;

    protected L(int version) {
        this.a = version;
    }
}
