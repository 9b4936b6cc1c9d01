// Stand-in for kotlin.Unit under its shrunk name: the one value of functions that return nothing.
package H1;

public final class v_2 {
    public static final v_2 a = new v_2();

    private v_2() {
    }

    @Override
    public String toString() {
        return kotlin.Unit.INSTANCE.toString();
    }
}
