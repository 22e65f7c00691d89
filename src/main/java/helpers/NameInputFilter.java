package helpers;

import java.util.List;

/**
 * Reads a list from its end: position 1 is the last element.
 */
public final class NameInputFilter {

    private NameInputFilter() {
    }

    public static Object getFromEnd(int position, List<?> list) {
        return list.get(list.size() - position);
    }
}
