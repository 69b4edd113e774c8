// Stand-in for the support library's ViewPager (not served): Android's internal ViewPager does the
// work; its page listener and calls are inherited.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

public class ViewPager extends com.android.internal.widget.ViewPager {
    /** A field that the detail screen clears when a page is selected; nothing reads it here. */
    public Object e;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
