/*
 * Kotlin two-argument function whose behaviour is picked by kind, so one class serves several
 * callbacks. Kinds 5 and 6 act as fold steps over L1.g_2 elements: 5 advances a counter for each
 * i0_2 element and 6 keeps the first i0_2 element. The other kinds pass a value through, increment
 * a count, call p0.t(p1), or log a warning under the BridgeController tag.
 */
package app.cache;

import android.util.Log;

import g2.i0_2;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class BridgeHandler
        implements Function2 {

    public final int kind;

    public BridgeHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            // Unboxes p0 and checks p1 non-null, so a null argument throws; otherwise both are
            // ignored and Unit is returned.
            case 0: {
                ((Boolean) p0).booleanValue();
                Intrinsics.checkNotNullParameter((Map) p1, "<unused var>");
                return Unit.INSTANCE;
            }
            case 1: {
                L1.i context = (L1.i) p0;
                return context.t((L1.g_2) p1);
            }
            case 2: {
                L1.i context = (L1.i) p0;
                return context.t((L1.g_2) p1);
            }
            case 3: {
                Boolean flag = (Boolean) p0;
                flag.booleanValue();
                return flag;
            }
            case 4: {
                // Unboxing fails with NullPointerException on a null count; otherwise returns
                // count + 1, e.g. 2 gives 3.
                int count = (Integer) p0;
                return Integer.valueOf(count + 1);
            }
            case 5: {
                L1.g_2 element = (L1.g_2) p1;
                // Only i0_2 elements change the accumulator. A non-Integer p0 counts as 1, so the
                // first match yields 2; p0 = 2 yields 3; p0 = 0 returns the element itself instead
                // of a number. Other elements return p0 unchanged.
                if (element instanceof i0_2) {
                    Integer number = p0 instanceof Integer
                            ? (Integer) p0 : null;
                    int intValue = number != null
                            ? number.intValue() : 1;
                    p0 = intValue == 0
                            ? element : Integer.valueOf(intValue + 1);
                }
                return p0;
            }
            case 6: {
                i0_2 current = (i0_2) p0;
                L1.g_2 element = (L1.g_2) p1;
                // Keeps the first non-null value: once current is set it is returned as is,
                // otherwise the element is taken when it is an i0_2, else null.
                if (current == null) {
                    current = element instanceof i0_2
                            ? (i0_2) element : null;
                }
                return current;
            }
            case 7: {
                l2.v_2 state = (l2.v_2) p0;
                return state;
            }
            default: {
                String message = (String) p0;
                Throwable error = (Throwable) p1;
                // A null message throws; the throwable may be null and is logged with the message
                // at warning level.
                Intrinsics.checkNotNullParameter(message, "msg");
                Log.w("BridgeController", message, error);
                return Unit.INSTANCE;
            }
        }
    }
}
