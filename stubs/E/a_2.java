// Stand-in for androidx.core.util.Consumer under a shrunk name.
package E;

public interface a_2<T> {
    void accept(T t);
}
