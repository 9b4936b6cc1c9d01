// Stand-in for kotlinx.serialization.internal.GeneratedSerializer under a shrunk package (also named t2.w_2).
package t2;

public interface GeneratedSerializer extends kotlinx.serialization.internal.GeneratedSerializer {
}
