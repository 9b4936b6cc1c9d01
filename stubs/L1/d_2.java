// Stand-in for kotlin.coroutines.Continuation under its shrunk name.
package L1;

public interface d_2 extends kotlin.coroutines.Continuation<Object> {
}
