package com.mivorio.dev623607.app761860;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens: applies the theme, sets the content layout and title, and logs the
 * page view.
 */
public abstract class MivorioActivity extends FragmentActivity {
    /** Named features; the feature named "none" is off. */
    public static class FeatureFlags {
        public boolean isEnabled(Context context, String feature) {
            // Only the exact lowercase "none" is off; null and every other name count as on.
            return !"none".equals(feature);
        }
    }

    protected abstract String getActivityType();

    protected abstract String getActivityTitle();

    protected abstract boolean isInterstitialEnabled();

    protected abstract void setContentLayout();

    public abstract String[] getActivityClasses();

    protected boolean isAdEnabled() {
        return true;
    }

    protected boolean isDetailActivity() {
        return false;
    }

    public int getThemeResId() {
        return isDetailActivity() ? R.style.DetailOverrides_UnpinnedNoImage : R.style.AppTheme;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate so that views inflated afterwards use it.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
    }

    /**
     * onCreate does not call this; subclasses call it, and it sets the layout before the title and
     * page view.
     */
    protected void initActivity() {
        setContentLayout();
        setTitle(getActivityTitle());
        Analytics.logPageView(getActivityType());
    }
}
