// Stand-in for kotlinx.coroutines.CoroutineScope under its shrunk name: b() is getCoroutineContext.
package g2;

public interface t_2 {
    L1.i b();
}
