package formatting;

/**
 * An amount after its currency symbol, e.g. 10 and "R" give "R10".
 */
public final class CurrencyText {

    private CurrencyText() {
    }

    public static String format(Object amount, String symbol) {
        return symbol + amount;
    }
}
