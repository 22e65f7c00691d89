// Stand-in for net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator (MagicIndicator library, not
// served here): a row of circle outlines, one per page, with a filled circle at indicatorX. The page listener moves
// indicatorX between the circle centres in points; a tap on a circle tells the OnCircleClickListener its index.
package net.lucode.hackware.magicindicator.buildins.circlenavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

import java.util.ArrayList;

public class CircleNavigator extends View implements IPagerNavigator {

    public interface OnCircleClickListener {
        void onClick(int index);
    }

    public final ArrayList<PointF> points = new ArrayList<>();
    public boolean followTouch = true;
    public float indicatorX;
    public Interpolator interpolator = new LinearInterpolator();
    public int currentIndex;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int circleCount;
    private int circleSpacing;
    private int radius;
    private OnCircleClickListener circleClickListener;

    public CircleNavigator(Context context) {
        super(context);
    }

    public void setCircleCount(int count) {
        this.circleCount = count;
        preparePoints();
    }

    public void setCircleSpacing(int spacing) {
        this.circleSpacing = spacing;
        preparePoints();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        preparePoints();
    }

    public void setFollowTouch(boolean followTouch) {
        this.followTouch = followTouch;
    }

    public void setCircleClickListener(OnCircleClickListener listener) {
        this.circleClickListener = listener;
    }

    public void setCircleColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** Centres the row of circles in the view; indicatorX follows the current circle. */
    private void preparePoints() {
        points.clear();
        float rowWidth = circleCount * 2 * radius + Math.max(0, circleCount - 1) * circleSpacing;
        float x = (getWidth() - rowWidth) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < circleCount; i++) {
            points.add(new PointF(x, y));
            x += 2 * radius + circleSpacing;
        }
        if (currentIndex < points.size()) {
            indicatorX = points.get(currentIndex).x;
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        preparePoints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        for (PointF point : points) {
            canvas.drawCircle(point.x, point.y, radius, paint);
        }
        if (!points.isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(indicatorX, getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || circleClickListener == null || points.isEmpty()) {
            return true;
        }
        int nearest = 0;
        for (int i = 1; i < points.size(); i++) {
            if (Math.abs(points.get(i).x - event.getX()) < Math.abs(points.get(nearest).x - event.getX())) {
                nearest = i;
            }
        }
        circleClickListener.onClick(nearest);
        return true;
    }
}
