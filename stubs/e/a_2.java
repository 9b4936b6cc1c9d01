// Stand-in for androidx.activity.result.ActivityResult under its shrunk name.
package e;

import android.content.Intent;

/** An activity's result: b is the result code (-1 is RESULT_OK), c the data intent, null when none. */
public class a_2 {
    public final int b;
    public final Intent c;

    public a_2(int resultCode, Intent data) {
        this.b = resultCode;
        this.c = data;
    }

    @Override
    public String toString() {
        // Prints the bare number, where androidx names -1 and 0 RESULT_OK and RESULT_CANCELED.
        return "ActivityResult{resultCode=" + b + ", data=" + c + '}';
    }
}
