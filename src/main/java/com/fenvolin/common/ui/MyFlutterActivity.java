/*
 * Hosts Flutter in an activity that, once its engine is configured, registers MethodChannelPlugin
 * bound to itself, so Dart calls can launch screens from this activity and finish it.
 * withNewEngine returns the nested builder subclass, so callers can launch any FlutterActivity
 * subclass with a fresh engine.
 */
package com.fenvolin.common.ui;

import androidx.annotation.NonNull;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

public class MyFlutterActivity extends FlutterActivity {
    public static class NewMyEngineIntentBuilder extends FlutterActivity.NewEngineIntentBuilder {
        protected NewMyEngineIntentBuilder(Class<? extends FlutterActivity> activityClass) {
            super(activityClass);
        }
    }

    public static NewMyEngineIntentBuilder withNewEngine(Class<? extends FlutterActivity> clz) {
        return new NewMyEngineIntentBuilder(clz);
    }

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        // super runs first, so the engine's standard plugin setup happens before the channel
        // handler is installed.
        super.configureFlutterEngine(flutterEngine);
        MethodChannelPlugin.registerWith(flutterEngine.getDartExecutor().getBinaryMessenger(),this);
    }
}
