package strings;

/**
 * Ends a model's toString: the last value, then the closing text.
 */
public final class ToStringUtils {

    private ToStringUtils() {
    }

    public static String appendValue(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
