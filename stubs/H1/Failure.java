// Stand-in for kotlin.Result.Failure: the same class as H1.h_2 under its second shrunk name.
package H1;

public final class Failure extends h_2 {
    public Failure(Throwable exception) {
        super(exception);
    }
}
