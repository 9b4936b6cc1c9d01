// Stand-in for kotlin.coroutines.CoroutineContext under its shrunk name: t() is plus(element).
package L1;

public interface i {
    i t(g_2 element);
}
