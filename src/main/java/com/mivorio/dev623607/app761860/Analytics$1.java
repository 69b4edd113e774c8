package com.mivorio.dev623607.app761860;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets the package name as a separate value and then logs an app_launch event carrying that same
 * name.
 */
final class Analytics$1 implements com.flurry.android.b {
    @Override
    public final void a() {
        com.flurry.android.a.a("package_name", "com.mivorio.dev623607.app761860");
        Map<String, String> params = new HashMap<>();
        params.put("package_name", "com.mivorio.dev623607.app761860");
        com.flurry.android.a.a("app_launch", params);
    }
}
