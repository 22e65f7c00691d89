/*
 * Draws an X across the whole view in the primary colour. Two 4-pixel stroke lines run corner to
 * corner, sized from the measured width and height each time the view draws.
 */
package com.IxleVan.basemodules.moola.decoration;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.IxleVan.basemodules.R;

public class CrossDesign extends View {

    public CrossDesign(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        float width = getMeasuredWidth();
        float height = getMeasuredHeight();

        // A new Paint is built on every draw, so colour changes in resources show up on the next
        // redraw.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));

        canvas.drawLine(0, 0, width, height, paint);
        canvas.drawLine(width, 0, 0, height, paint);
    }
}
