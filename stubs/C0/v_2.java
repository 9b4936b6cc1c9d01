// Plain stand-in for Play services' service-binding key (ConnectionStatusConfig kind) under a shrunk name: the action and package a binding is made for.
package C0;

import android.content.Context;
import android.content.Intent;

public final class v_2 {
    private final String action;
    private final String packageName;

    public v_2(String action, String packageName) {
        this.action = action;
        this.packageName = packageName;
    }

    /** The intent that binds the service. */
    public Intent a(Context context) {
        return new Intent(action).setPackage(packageName);
    }
}
