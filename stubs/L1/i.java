package L1;

/** Stand-in for kotlin.coroutines.CoroutineContext under its shrunk name: t() is plus(element). */
public interface i {
    i t(g_2 element);
}
