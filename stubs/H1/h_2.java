// Stand-in for kotlin.Result.Failure: a failed result holding its exception.
package H1;

public class h_2 implements java.io.Serializable {
    public final Throwable a;

    public h_2(Throwable exception) {
        this.a = exception;
    }
}
