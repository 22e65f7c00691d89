package app.motion;

/**
 * Starts a builder with two texts, for callers that append more.
 */
public final class CreationExtrasHelper {

    private CreationExtrasHelper() {
    }

    public static StringBuilder concat(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
