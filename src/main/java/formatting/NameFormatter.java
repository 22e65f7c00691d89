package formatting;

/**
 * Joins the parts of a name with a separator, e.g. first and last name with a space.
 */
public final class NameFormatter {

    private NameFormatter() {
    }

    public static String join(String first, String separator, String second) {
        return first + separator + second;
    }
}
