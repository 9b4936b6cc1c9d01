// Stand-in for kotlinx.serialization.internal.ObjectSerializer under its shrunk name: only named as a parameter type.
package t2;

public final class L {
    private L() {
    }
}
