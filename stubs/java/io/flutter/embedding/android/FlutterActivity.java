// Stand-in for the Flutter embedding's host activity (no Flutter engine runs here): it is started with the route to show, keeps it in its intent and draws nothing.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class FlutterActivity extends Activity {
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
