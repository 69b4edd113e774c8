// Stand-in for the support library's ViewPager (not served): Android's internal ViewPager does the
// work, with the page listener and calls under the names that the app uses.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

public class ViewPager extends com.android.internal.widget.ViewPager {
    /** A field that the detail screen clears when a page is selected; nothing reads it here. */
    public Object e;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Page listener: a(state) scroll state changed, a(position, offset) scrolled, b(position) selected. */
    public interface e {
        void a(int state);

        void a(int position, float positionOffset);

        void b(int position);
    }

    public void setOnPageChangeListener(final e listener) {
        setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.a(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                listener.b(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.a(state);
            }
        });
    }

    /** Sets the current item. */
    public void a(int item, boolean smoothScroll) {
        setCurrentItem(item, smoothScroll);
    }
}
