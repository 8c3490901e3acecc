/*
 * Pans the image with one finger and zooms it with two by rebuilding mMatrix from a snapshot on
 * every move. A down event saves the current matrix and touch point. Each move then applies one
 * translate or one scale to that saved copy, not to the previous frame, so errors don't pile up.
 * mMode picks which transform a move applies.
 */
package com.zalvonex.handcameral.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An image that moves with one finger and zooms with two. It shows with the layout's scale type
 * until first touched; from then on it draws through its own Matrix, starting from where the
 * image was.
 */
public class BaseDragZoomImageView extends AppCompatImageView {

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    /**
     * Installed as the image matrix after every event; mSavedMatrix holds its value from the start
     * of the current gesture.
     */
    private final Matrix mMatrix = new Matrix();
    private final Matrix mSavedMatrix = new Matrix();
    private final PointF mStart = new PointF();
    private final PointF mMid = new PointF();
    private float mStartDistance;
    private int mMode = NONE;

    public BaseDragZoomImageView(Context context) {
        super(context);
    }

    public BaseDragZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getScaleType() != ScaleType.MATRIX) {
                    // Copying the matrix that the old scale type produced keeps the image in place
                    // when drawing switches to MATRIX.
                    mMatrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                mSavedMatrix.set(mMatrix);
                mStart.set(event.getX(), event.getY());
                mMode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mStartDistance = distance(event);
                // Fingers almost on top of each other give no usable scale.
                if (mStartDistance > 10f) {
                    mSavedMatrix.set(mMatrix);
                    // The zoom stays fixed at the midpoint of the first two fingers; fingers at
                    // (100,200) and (300,400) zoom about (200,300).
                    mMid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    mMode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMode == DRAG) {
                    mMatrix.set(mSavedMatrix);
                    mMatrix.postTranslate(event.getX() - mStart.x, event.getY() - mStart.y);
                } else if (mMode == ZOOM) {
                    // A ratio to the starting spread: fingers that go from 100 px apart to 150 px
                    // give scale 1.5 over the saved matrix.
                    float scale = distance(event) / mStartDistance;
                    mMatrix.set(mSavedMatrix);
                    mMatrix.postScale(scale, scale, mMid.x, mMid.y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture, so later moves change nothing until the
                // next ACTION_DOWN takes a new snapshot.
                mMode = NONE;
                break;
        }
        setImageMatrix(mMatrix);
        return true;
    }

    private float distance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
