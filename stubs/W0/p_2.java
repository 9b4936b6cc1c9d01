// Stand-in for Firebase components' OptionalProvider under a shrunk name (Firebase can't be had here): waiting handlers and the provider once set.
package W0;

public final class p_2 {
    /** The provider that stands for "not provided yet". */
    public static final i1.a_2 d = () -> null;

    /** Handlers waiting for the provider. */
    public C.a_2 a;

    /** The provider; d until one is set. */
    public volatile i1.a_2 b = d;
}
