/*
 * A GridLayoutManager that always lays items out right to left. isLayoutRTL returns true whatever
 * the view's own layout direction is, so the first column sits at the right edge.
 */
package com.talsarex.k2school;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class RtlGridLayoutManager extends GridLayoutManager {
    public RtlGridLayoutManager(Context context, int spanCount)
    {
        super(context, spanCount);
    }

    public RtlGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout)
    {
        super(context, spanCount, orientation, reverseLayout);
    }

    public RtlGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Declared final, so subclasses cannot return to the view's own direction.
     */
    @Override
    public final boolean isLayoutRTL(){return true;}
}
