// Stand-in for kotlinx.coroutines.internal.ThreadState under its shrunk name: only named as a type.
package l2;

public final class v_2 {
    private v_2() {
    }
}
