package app.common;

import java.util.Objects;

public final class ObjectUtils {
    /** True when both are null or a.equals(b). */
    public static <T> boolean equal(T a, T b) {
        return Objects.equals(a, b);
    }
}
