// Stand-in for kotlinx.serialization.UnknownFieldException under its shrunk name: the same as p2.UnknownFieldException.
package p2;

public final class c_2 extends UnknownFieldException {
    public c_2(int index) {
        super(index);
    }
}
