// Stand-in for CameraX's PreviewView (CameraX needs native code and a camera): a plain view that shows nothing.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A View here; CameraX's PreviewView is a FrameLayout.
 */
public class PreviewView extends View {
    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
