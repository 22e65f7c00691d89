package format;

/**
 * Ends a model's toString: the last value, then the closing text.
 */
public final class ToStringHelper {

    private ToStringHelper() {
    }

    public static String appendWithSuffix(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
