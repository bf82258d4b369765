// Stand-in for the renamed Kotlin not-null check; hands on to Kotlin's Intrinsics.
package V2;

import kotlin.jvm.internal.Intrinsics;

public final class l_2 {
    public static void b(Object value) {
        Intrinsics.checkNotNull(value);
    }
}
