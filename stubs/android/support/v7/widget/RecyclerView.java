// Stand-in for the support library's RecyclerView (not served): Android's own internal RecyclerView
// does the work; its Adapter, ViewHolder, LayoutManager and State are inherited.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class RecyclerView extends com.android.internal.widget.RecyclerView {
    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A decoration that is handed this stand-in type rather than the internal one. */
    public abstract static class ItemDecoration {
        /**
         * Only offsets exist here; the library's decoration also has onDraw and onDrawOver.
         */
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public void addItemDecoration(final ItemDecoration decoration) {
        addItemDecoration(new com.android.internal.widget.RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, com.android.internal.widget.RecyclerView parent, State state) {
                decoration.getItemOffsets(outRect, view, (RecyclerView) parent, state);
            }
        });
    }
}
