// Stand-in for androidx.activity.ComponentActivity's back-invoker lifecycle observer under its shrunk name.
package c;

import androidx.lifecycle.o_2;
import androidx.lifecycle.w_2;

/** Added to the activity's lifecycle by BackgroundTask case 8; it has nothing to hand on here. */
public final class e_2 implements w_2.Observer {
    public e_2(y_2 dispatcher, h.i activity) {
    }

    @Override
    public void onStateChanged(o_2 state) {
    }
}
