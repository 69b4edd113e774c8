/*
 * ViewPager for the detail screen that only adds the constructor used when the layout is inflated.
 */
package com.mivorio.dev623607.app761860;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The detail screen's pager.
 */
public class PhotoViewPager extends ViewPager {
    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
