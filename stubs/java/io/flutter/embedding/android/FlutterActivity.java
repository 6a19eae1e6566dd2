// Stand-in for the Flutter embedding's host activity (no Flutter engine runs here): it is started with the route to show, keeps it in its intent and draws nothing; its engine only carries platform channels.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        configureFlutterEngine(flutterEngine);
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    /**
     * Empty here; Flutter's default registers the app's generated plugins, so a subclass must set
     * up every channel it uses itself.
     */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public static NewEngineIntentBuilder withNewEngine() {
        return new NewEngineIntentBuilder(FlutterActivity.class);
    }

    public static class NewEngineIntentBuilder {
        private final Class<? extends FlutterActivity> activityClass;
        private String initialRoute = "/";

        protected NewEngineIntentBuilder(Class<? extends FlutterActivity> activityClass) {
            this.activityClass = activityClass;
        }

        public NewEngineIntentBuilder initialRoute(String initialRoute) {
            this.initialRoute = initialRoute;
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, activityClass).putExtra("route", initialRoute);
        }
    }
}
