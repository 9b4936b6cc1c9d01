// Stand-in for kotlin.collections.CollectionsKt's collectionSizeOrDefault.
package I1;

public final class m_2 {
    private m_2() {
    }

    public static int V(Iterable iterable, int defaultSize) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}
