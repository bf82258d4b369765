// Stand-in for the renamed Kotlin collection size helper; hands on to Kotlin's collectionSizeOrDefault.
package H2;

import kotlin.collections.CollectionsKt;

public final class o_2 {
    public static int m(Iterable iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}
