/*
 * Reuses the vertical bar computation but writes each rectangle in the order bottom, right, top,
 * left. As a result, the y extent lands in the first and third slots and the x extent lands in the
 * second and fourth.
 */
package app.charts.bar;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Buffer for horizontal bars.
 */
public final class HorizontalBarBuffer extends BarBuffer {

    public HorizontalBarBuffer(int size, boolean stacked) {
        super(size, stacked);
    }

    @Override
    public void fillBuffer(IBarDataSet dataSet) {
        final int entryCount = dataSet.getEntryCount();
        final float bufferSize = entryCount * 1.0f;

        final float barWidth2 = barWidth / 2.0f;

        for (int i = 0; i < bufferSize; ++i) {
            final BarEntry data = dataSet.getEntryForIndex(i);
            if (data == null) continue;

            final float x = data.getX();
            final float y = data.getY();

            final float left = x - barWidth2;
            final float right = x + barWidth2;
            float bottom;
            float top;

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

            // For x=3, y=5, width 1 and non-stacked mode, the four values written are 0, 3.5, 5
            // and 2.5.
            addRect(bottom, right, top, left);
        }

        index = 0;
    }
}
