// Plain stand-in for com.google.android.gms.common.Feature under a shrunk name (Play services can't be had here): a feature's name and version.
package z0;

public final class c_2 {
    /**
     * Name and version are dropped; Feature keeps both.
     */
    public c_2(String name, long version) {
    }
}
