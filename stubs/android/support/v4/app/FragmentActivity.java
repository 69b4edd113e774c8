// Stand-in for the support library's FragmentActivity (not served): an Activity whose fragments
// the framework's FragmentManager keeps.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
