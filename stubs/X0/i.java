// Stand-in for a shrunk resolvable future class (androidx.concurrent.futures' ResolvableFuture kind) on the q.h_2 stand-in.
package X0;

public final class i extends q.h_2 {
}
