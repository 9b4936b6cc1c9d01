// Stand-in for kotlinx.serialization.internal.GeneratedSerializer under its shrunk name: the same as t2.GeneratedSerializer.
package t2;

public interface w_2 extends GeneratedSerializer {
}
