package com.iab.omid.library.bigosg.c;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.iab.omid.library.bigosg.b.l;

import java.util.Collections;

public final class b {
    private static b f = new b();
    public Context a;
    public BroadcastReceiver b_3;
    public boolean c;
    public boolean d;
    public a_2 e_3;

    public interface a_2 {
        void a(boolean foreground);
    }

    private b() {
    }

    public static b a() {
        return f;
    }

    // Applies a new screen-off state; while registered, pushes it to the sessions and the listener.
    private void a(boolean screenOff) {
        if (this.d != screenOff) {
            this.d = screenOff;
            if (this.c) {
                d();
                a_2 stateListener = this.e_3;
                if (stateListener != null) {
                    stateListener.a(c());
                }
            }
        }
    }

    final void d() {
        String state;
        boolean foreground = !this.d;
        for (l session : Collections.unmodifiableCollection(com.iab.omid.library.bigosg.c.a_2.a().a)) {
            com.iab.omid.library.bigosg.g.a_2 adView = session.c;
            boolean hasView = adView.a.get() != null;
            if (hasView) {
                if (foreground) {
                    state = "foregrounded";
                } else {
                    state = "backgrounded";
                }
                e.a().a(adView.c(), "setState", state);
            }
        }
    }

    public final void b() {
        if (this.b_3 != null) {
            this.a.unregisterReceiver(this.b_3);
        }
        this.b_3 = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                        b.this.a(true);
                    } else if ("android.intent.action.USER_PRESENT".equals(intent.getAction())) {
                        b.this.a(false);
                    } else if ("android.intent.action.SCREEN_ON".equals(intent.getAction())) {
                        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService("keyguard");
                        if (keyguardManager != null && !keyguardManager.inKeyguardRestrictedInputMode()) {
                            b.this.a(false);
                        }
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        intentFilter.addAction("android.intent.action.SCREEN_ON");
        intentFilter.addAction("android.intent.action.USER_PRESENT");
        this.a.registerReceiver(this.b_3, intentFilter);
        this.c = true;
        d();
    }

    public final boolean c() {
        return !this.d;
    }
}
