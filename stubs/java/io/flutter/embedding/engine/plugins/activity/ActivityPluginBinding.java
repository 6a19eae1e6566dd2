// Stand-in for Flutter's binding of a plugin to its activity (no Flutter engine runs here).
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

public interface ActivityPluginBinding {
    Activity getActivity();
}
