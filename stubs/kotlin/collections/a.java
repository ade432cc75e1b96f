package kotlin.collections;

import java.util.List;

/** Stand-in for the Kotlin collection helper under its shrunk name; hands on to kotlin-stdlib. */
public final class a {
    public static Object t(List<?> list) {
        return CollectionsKt.first(list);
    }
}
