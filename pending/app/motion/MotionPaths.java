/*
 * Holds one keyframe's timing, bounds, easing and custom attributes for a path animation, and
 * turns those bounds into screen points. initializeFrom copies settings from a constraint, and
 * setBounds stores the box. setRelativeTo may then recast x and y as a radius and an angle around
 * another keyframe's center. compareTo orders keyframes by position, and calcScreenPosition lets
 * interpolated values override the stored bounds before it writes out the box center.
 */
package app.motion;

import androidx.constraintlayout.widget.a_2;
import androidx.constraintlayout.widget.c_2;

import easing.EasingCurve;

import java.util.LinkedHashMap;

public final class MotionPaths implements Comparable {
    public static final String[] PROPERTY_NAMES = {"position", "x", "y", "width", "height", "pathRotate"};
    public EasingCurve curve;
    public float height;
    public float position;
    public float time;
    public float width;
    public float x;
    public float y;
    public int mode;
    public float percentWidth;
    public int pathMotionMode;
    public int animationIndex;
    public float pathRotate;
    public ReferenceMotion spline;
    public LinkedHashMap<String, a_2> customAttributes;
    public int arcType;
    public double[] deltaValues;
    public double[] values;

    public MotionPaths() {
        mode = 0;
        // NaN marks percentWidth and pathRotate as unset; setRelativeTo tests pathRotate for NaN
        // to choose between the computed angle and a fixed rotation.
        percentWidth = Float.NaN;
        pathMotionMode = -1;
        animationIndex = -1;
        pathRotate = Float.NaN;
        spline = null;
        customAttributes = new LinkedHashMap<>();
        arcType = 0;
        deltaValues = new double[18];
        values = new double[18];
    }

    /**
     * Two NaNs count as equal and a NaN against a number counts as different; otherwise the values
     * differ only beyond 1e-6, so 1.0 and 1.0000005 are the same.
     */
    public static boolean isDifferent(float a, float b) {
        return (Float.isNaN(a) || Float.isNaN(b)) ? Float.isNaN(a) != Float.isNaN(b) : Math.abs(a - b) > 1.0E-6f;
    }

    public static void computeCenter(float progressX, float progressY, float[] center, int[] toUse, double[] data, double[] slope) {
        float x = 0.0f;
        float width = 0.0f;
        float y = 0.0f;
        float height = 0.0f;
        // Each toUse entry names which box field data[i] overrides: 1 is x, 2 is y, 3 is width and
        // 4 is height; other codes are ignored, and fields no entry names stay 0.
        for (int i = 0; i < toUse.length; i++) {
            float value = (float) data[i];
            double velocity = slope[i];
            int type = toUse[i];
            if (type == 1) {
                x = value;
            } else if (type == 2) {
                y = value;
            } else if (type == 3) {
                width = value;
            } else if (type == 4) {
                height = value;
            }
        }
        float left = x - ((0.0f * width) / 2.0f);
        float top = y - ((0.0f * height) / 2.0f);
        float scale = 1.0f;
        // Because left equals x, this reduces to x + width * progressX, so x 10, width 20 and
        // progress 0.5 give 20.
        center[0] = ((left + (1.0f * width)) * progressX) + ((1.0f - progressX) * left) + 0.0f;
        center[1] = ((top + (scale * height)) * progressY) + ((scale - progressY) * top) + 0.0f;
    }

    public final void initializeFrom(c_2.a_2 constraint) {
        c_2.c_3 motion = constraint.d;
        this.curve = EasingCurve.parse(motion.d);
        this.pathMotionMode = motion.e;
        this.animationIndex = motion.b;
        this.percentWidth = motion.h;
        this.mode = motion.f;
        this.pathRotate = constraint.e.C;
        for (String key : constraint.g.keySet()) {
            a_2 attribute = constraint.g.get(key);
            if (attribute != null) {
                int typeIndex = attribute.c.ordinal();
                // Attributes whose type ordinal is 4, 5 or 7 are not kept, and null entries are
                // skipped.
                if (typeIndex != 4 && typeIndex != 5 && typeIndex != 7) {
                    this.customAttributes.put(key, attribute);
                }
            }
        }
    }

    @Override
    public final int compareTo(Object obj) {
        // Throws ClassCastException for an argument that is not a MotionPaths; Float.compare
        // places NaN positions after all others.
        MotionPaths motionPaths = (MotionPaths) obj;
        return Float.compare(this.position, motionPaths.position);
    }

    public final void setBounds(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public final void setRelativeTo(ReferenceMotion reference, MotionPaths relative) {
        // Call this after setBounds on both keyframes: dx and dy run from the relative box's
        // center to this box's center.
        double dx = ((this.width / 2.0f) + this.x - relative.x) - (relative.width / 2.0f);
        double dy = ((this.height / 2.0f) + this.y - relative.y) - (relative.height / 2.0f);
        this.spline = reference;
        // Example: dx 3 and dy 4 give radius 5 and an angle of atan2(4, 3) plus a quarter turn, so
        // the sin and cos in calcScreenPosition rebuild the offsets 3 and 4.
        this.x = (float) Math.hypot(dy, dx);
        if (Float.isNaN(this.pathRotate)) {
            this.y = (float) (Math.atan2(dy, dx) + 1.5707963267948966d);
        } else {
            // A set pathRotate, in degrees, replaces the angle, but the radius still comes from
            // the distance between the centers.
            this.y = (float) Math.toRadians(this.pathRotate);
        }
    }

    public final void calcScreenPosition(double progress, int[] toUse, double[] data, float[] point, int offset) {
        float x = this.x;
        float y = this.y;
        float width = this.width;
        float height = this.height;
        // Starts from the stored bounds, so only the fields named in toUse are replaced by
        // interpolated data.
        for (int i = 0; i < toUse.length; i++) {
            float value = (float) data[i];
            int type = toUse[i];
            if (type == 1) {
                x = value;
            } else if (type == 2) {
                y = value;
            } else if (type == 3) {
                width = value;
            } else if (type == 4) {
                height = value;
            }
        }
        ReferenceMotion reference = this.spline;
        if (reference != null) {
            // x and y hold a radius and an angle around the reference motion's center
            float[] center = new float[2];
            reference.getCenter(progress, center, new float[2]);
            float centerX = center[0];
            float centerY = center[1];
            double radius = x;
            double angle = y;
            x = (float) ((Math.sin(angle) * radius) + centerX - (width / 2.0f));
            y = (float) (centerY - (Math.cos(angle) * radius) - (height / 2.0f));
        }
        // Writes the box center; point must have room at offset and at offset + 1.
        point[offset] = ((width / 2.0f) + x) + 0.0f;
        point[offset + 1] = ((height / 2.0f) + y) + 0.0f;
    }

    /**
     * Leaves every field at its Java default, so customAttributes and both value arrays are null
     * and pathRotate is 0 rather than NaN; initializeFrom needs a non-null customAttributes.
     */
    public MotionPaths(int i) {
    }
}
