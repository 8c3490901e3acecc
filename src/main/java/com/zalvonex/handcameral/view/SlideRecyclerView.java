package com.zalvonex.handcameral.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.zalvonex.handcameral.R;

/**
 * A list whose rows slide left to show their tv_delete view. The row lays tv_delete to the right
 * of a full-width content view (a horizontal LinearLayout), so scrolling the row by up to
 * tv_delete's width brings it in. A row released past half that width stays open; touching
 * another row, or closeMenu(), closes it.
 */
public class SlideRecyclerView extends RecyclerView {

    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private int mStartScrollX;
    private boolean mSliding;
    /** The row under the finger. */
    private View mTouchRow;
    /** The row whose delete view shows. */
    private View mOpenRow;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = e.getY();
                mSliding = false;
                mTouchRow = findChildViewUnder(mDownX, mDownY);
                if (mOpenRow != null && mOpenRow != mTouchRow) {
                    closeMenu();
                }
                if (mTouchRow != null) {
                    mStartScrollX = mTouchRow.getScrollX();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(e.getX() - mDownX);
                float dy = Math.abs(e.getY() - mDownY);
                // A sideways drag on a row is ours; a vertical one scrolls the list as usual.
                if (mTouchRow != null && dx > mTouchSlop && dx > dy) {
                    mSliding = true;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!mSliding) {
            return super.onTouchEvent(e);
        }
        int menuWidth = mTouchRow.findViewById(R.id.tv_delete).getWidth();
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int x = (int) (mStartScrollX + mDownX - e.getX());
                mTouchRow.scrollTo(Math.max(0, Math.min(x, menuWidth)), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTouchRow.getScrollX() > menuWidth / 2) {
                    mTouchRow.scrollTo(menuWidth, 0);
                    mOpenRow = mTouchRow;
                } else {
                    mTouchRow.scrollTo(0, 0);
                    if (mOpenRow == mTouchRow) {
                        mOpenRow = null;
                    }
                }
                mSliding = false;
                break;
        }
        return true;
    }

    /**
     * Slides the open row, if any, back shut.
     */
    public void closeMenu() {
        if (mOpenRow != null) {
            mOpenRow.scrollTo(0, 0);
            mOpenRow = null;
        }
    }
}
