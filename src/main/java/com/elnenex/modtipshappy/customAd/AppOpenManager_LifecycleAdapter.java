package com.elnenex.modtipshappy.customAd;

import b.o.d_2;
import b.o.e_2;
import b.o.i;
import b.o.m;

/**
 * Forwards lifecycle events to AppOpenManager, acting only on ON_START.
 */
public class AppOpenManager_LifecycleAdapter implements d_2 {
    public final AppOpenManager appOpenManager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
        this.appOpenManager = receiver;
    }

    @Override
    public void a(i owner, e_2.b_2 event, boolean onAny, m logger) {
        // With a logger present, onStart runs only if the logger accepts the call; without one it
        // always runs.
        boolean hasLogger = logger != null;
        // Calls marked onAny are ignored here.
        if (onAny) {
            return;
        }
        if (event == e_2.b_2.ON_START && (!hasLogger || logger.a("onStart", 1))) {
            this.appOpenManager.onStart();
        }
    }
}
