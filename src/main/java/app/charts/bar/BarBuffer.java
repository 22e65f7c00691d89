/*
 * Flattens bar entries into a float array of four values per entry, in the order left, top, right,
 * bottom. The bar's horizontal span comes from x and barWidth, and its vertical span comes from y
 * and zero. The caller sizes the array and must give at least four slots per entry, or addRect
 * goes out of bounds.
 */
package app.charts.bar;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Buffer data for bars.
 */
public class BarBuffer {

    public final float[] values;
    public boolean stacked;
    public float barWidth;

    /**
     * Write cursor into values; each addRect advances it by four.
     */
    public int index = 0;

    public BarBuffer(int size, boolean stacked) {
        this.values = new float[size];
        this.stacked = stacked;
        this.barWidth = 1.0f;
    }

    /**
     * The fourth parameter receives the bottom value from fillBuffer despite its name.
     */
    public final void addRect(float left, float top, float right, float top2) {
        values[index++] = left;
        values[index++] = top;
        values[index++] = right;
        values[index++] = top2;
    }

    public void fillBuffer(IBarDataSet dataSet) {
        final int entryCount = dataSet.getEntryCount();
        final float bufferSize = entryCount * 1.0f;

        final float barWidth2 = barWidth / 2.0f;

        for (int i = 0; i < bufferSize; ++i) {
            final BarEntry data = dataSet.getEntryForIndex(i);
            if (data == null) continue;

            final float x = data.getX();
            final float y = data.getY();

            // The bar is centred on x. For example, x=3 with the default width 1 gives left 2.5
            // and right 3.5.
            final float left = x - barWidth2;
            final float right = x + barWidth2;
            float bottom;
            float top;

            // With y=5, the non-stacked branch gives top 5 and bottom 0, while the stacked branch
            // gives top 0 and bottom 5. A negative y mirrors both cases.
            if (stacked) {
                // stacked mode swaps the top and bottom values
                top = y <= 0 ? y : 0;
                bottom = y >= 0 ? y : 0;
            } else {
                top = y >= 0 ? y : 0;
                bottom = y <= 0 ? y : 0;
            }

            if (top > 0) {
                top *= 1;
            } else {
                bottom *= 1;
            }

            addRect(left, top, right, bottom);
        }

        // The cursor is reset so that the next fill overwrites from slot zero. Null entries are
        // skipped without writing, which leaves trailing slots stale.
        index = 0;
    }

}
