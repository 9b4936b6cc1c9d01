// Stand-in for kotlinx.serialization.UnknownFieldException (final there) under a shrunk package (also named p2.c_2).
package p2;

public class UnknownFieldException extends kotlinx.serialization.SerializationException {
    public UnknownFieldException(int index) {
        super("An unknown field for index " + index);
    }
}
