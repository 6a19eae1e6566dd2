/*
 * Performs SDK setup. init passes the context to a_2.a().a, sets the static f.a debug flag and
 * registers ad adapters into the AdViewAdRegistry instance. It then passes the context to e_2.a()
 * and b.c.a_2, in that order. Each adapter is looked up by class name and loaded through its
 * static method, so a missing adapter leaves the others unaffected. init catches and prints
 * exceptions from the whole sequence, so a failure in an early step skips the later steps without
 * reaching the caller.
 */
package com.yd.ydsdk.manager;

import android.content.Context;

import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.common.a.e_2;
import com.yd.config.a.f;
import com.yd.config.a_2;
import com.yd.gdt.GdtBannerAdapter;
import com.yd.gdt.GdtNativeAdapter;
import com.yd.gdt.GdtSpreadAdapter;
import com.yd.gdt.c_2;
import com.yd.gdt.d_2;
import com.yd.tt.b_2;

public class YdConfig {
    private static YdConfig sInstance;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static YdConfig getInstance(){
        if(sInstance == null){
            synchronized (YdConfig.class){
                sInstance = new YdConfig();
            }
        }

        return sInstance;
    }

    private void initConfig(Context context, boolean isDebug) {
        // Runs first, before the debug flag and the adapters.
        a_2.a().a(context);

        // Set before loadAdapters runs.
        f.a = isDebug;

        // Adapters are registered after the two steps above and before the two context hand-offs
        // below.
        loadAdapters(AdViewAdRegistry.getInstance(),context);

        e_2.a().a(context);
        b.c.a_2.a(context);

    }

    // Registers every adapter whose class is present; missing ones are skipped.
    private void loadAdapters(final AdViewAdRegistry adViewAdRegistry,final Context context) {
        try {
            // Class.forName throws ClassNotFoundException for an absent name, and the empty catch
            // skips only this adapter. Every block has its own try, so one failure does not stop
            // the later ones.
            Class<?> clazz = Class.forName("com.yd.gdt.GdtSpreadAdapter");
            if (clazz != null) {
                GdtSpreadAdapter.load(adViewAdRegistry);
            }
        } catch (Exception e) {
        }

        try {
            Class<?> clazz = Class.forName("com.yd.gdt.c");
            if (clazz != null) {
                c_2.load(adViewAdRegistry);
            }
        } catch (Exception e) {
        }

        try {
            Class<?> clazz = Class.forName("com.yd.gdt.GdtBannerAdapter");
            if (clazz != null) {
                GdtBannerAdapter.load(adViewAdRegistry);
            }
        } catch (Exception e) {
        }

        try {
            Class<?> clazz = Class.forName("com.yd.gdt.GdtNativeAdapter");
            if (clazz != null) {
                GdtNativeAdapter.load(adViewAdRegistry);
            }
        } catch (Exception e) {
        }

        try {
            Class<?> clazz = Class.forName("com.yd.gdt.a");
            if (clazz != null) {
                com.yd.gdt.a_2.load(adViewAdRegistry);
            }
        } catch (Exception e) {
        }

        try {
            Class<?> clazz = Class.forName("com.yd.gdt.d");
            if (clazz != null) {
                d_2.load(adViewAdRegistry);
            }
        } catch (Exception e) {
        }

        try {
            // These three tt adapters are registered through a(registry, context) and also receive
            // the context. The other adapters receive only the registry.
            Class<?> clazz = Class.forName("com.yd.tt.d");
            if (clazz != null) {
                com.yd.tt.d_2.a(adViewAdRegistry, context);
            }
        } catch (Exception e) {
        }

        try {
            Class<?> clazz = Class.forName("com.yd.tt.a");
            if (clazz != null) {
                com.yd.tt.a_2.a(adViewAdRegistry, context);
            }
        } catch (Exception e) {
        }

        try {
            Class<?> clazz = Class.forName("com.yd.tt.c");
            if (clazz != null) {
                com.yd.tt.c_2.a(adViewAdRegistry, context);
            }
        } catch (Exception e) {
        }

        try {
            Class<?> clazz = Class.forName("com.yd.tt.b");
            if (clazz != null) {
                b_2.load(adViewAdRegistry);
            }
        } catch (Exception e) {
        }

        try {
            Class<?> clazz = Class.forName("com.yd.tt.e");
            if (clazz != null) {
                com.yd.tt.e_2.load(adViewAdRegistry);
            }
        } catch (Exception e) {
        }

        try {
            // The s2s adapters follow the same probe-then-load pattern, each in its own try.
            Class<?> clazz = Class.forName("com.yd.s2s.f");
            if (clazz != null) {
                com.yd.s2s.f.load(adViewAdRegistry);
            }
        } catch (Exception e) {
        }

        try {
            Class<?> clazz = Class.forName("com.yd.s2s.e");
            if (clazz != null) {
                com.yd.s2s.e_2.load(adViewAdRegistry);
            }
        } catch (Exception e) {
        }

        try {
            Class<?> clazz = Class.forName("com.yd.s2s.a");
            if (clazz != null) {
                com.yd.s2s.a_2.load(adViewAdRegistry);
            }
        } catch (Exception e) {
        }

        try {
            Class<?> clazz = Class.forName("com.yd.s2s.b");
            if (clazz != null) {
                com.yd.s2s.b_2.load(adViewAdRegistry);
            }
        } catch (Exception e) {
        }

        try {
            Class<?> clazz = Class.forName("com.yd.s2s.d");
            if (clazz != null) {
                com.yd.s2s.d_2.load(adViewAdRegistry);
            }
        } catch (Exception e) {
        }

        try {
            Class<?> clazz = Class.forName("com.yd.s2s.c");
            if (clazz != null) {
                com.yd.s2s.c_2.load(adViewAdRegistry);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shorthand for init(context, false), so the debug flag is off.
     */
    public void init(Context context) {
        init(context, false);
    }

    public void init(Context context, boolean isDebug) {
        try {
            // Exceptions are printed and not rethrown, so the caller cannot tell whether setup
            // finished. Errors, which are not Exceptions, still propagate.
            initConfig(context, isDebug);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
