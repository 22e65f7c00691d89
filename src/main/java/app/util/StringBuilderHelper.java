package app.util;

public final class StringBuilderHelper {
    /**
     * A builder that already holds start.
     */
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
