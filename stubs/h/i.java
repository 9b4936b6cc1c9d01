// Stand-in for androidx.appcompat.app.AppCompatActivity (with androidx.activity's ComponentActivity below it) under its shrunk name.
package h;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.o_2;
import androidx.lifecycle.w_2;

import java.util.HashMap;
import java.util.Map;

/**
 * The base activity: b is its lifecycle, moved along by the platform's lifecycle callbacks, and
 * i() is registerForActivityResult, handing launches to startActivityForResult and
 * requestPermissions and their answers (onActivityResult, onRequestPermissionsResult) to the
 * registered callback.
 */
public class i extends Activity {
    /** getLifecycle() */
    public final w_2 b = new w_2();

    private final Map<Integer, Object[]> registrations = new HashMap<>();
    // Above the codes the app passes to the platform itself (ChooserRequest starts at 1).
    private int nextRequestCode = 0x10000;

    /** registerForActivityResult(contract, callback) */
    public final e.g_2 i(U.A_2 contract, e.b_2 callback) {
        // Can be called in any state, unlike androidx, which throws once the activity is STARTED;
        // codes restart at 0x10000 in each instance and are not saved with its state.
        int requestCode = nextRequestCode++;
        registrations.put(requestCode, new Object[] {contract, callback});
        return new e.g_2(this, requestCode, contract);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b.moveTo(o_2.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        b.moveTo(o_2.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        b.moveTo(o_2.RESUMED);
    }

    @Override
    protected void onPause() {
        b.moveTo(o_2.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        b.moveTo(o_2.CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        b.moveTo(o_2.DESTROYED);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Object[] registration = registrations.get(requestCode);
        if (registration == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // The callback runs at once, whereas androidx holds the result until the activity is
        // started again.
        U.A_2 contract = (U.A_2) registration[0];
        ((e.b_2) registration[1]).a(contract.parseResult(resultCode, data));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Object[] registration = registrations.get(requestCode);
        if (registration == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        U.A_2 contract = (U.A_2) registration[0];
        ((e.b_2) registration[1]).a(contract.parsePermissions(permissions, grantResults));
    }
}
