package host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewTreeObserver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stand-in for the device's surface behind a SurfaceView (Robolectric's own never creates one and
 * its lockCanvas() returns null). As on a device, the surface is made before the first draw after
 * layout (when the global layout listeners have run): once the view has a size, the holder fires
 * surfaceCreated and surfaceChanged, and lockCanvas() hands out a Canvas on a Bitmap of the view's
 * size. Registered with shadows= in robolectric.properties.
 */
@Implements(SurfaceView.class)
public class DeviceSurfaceView extends ShadowSurfaceView {

    @RealObject
    private SurfaceView view;

    private final Holder holder = new Holder();

    @Override
    @Implementation
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Override
    @Implementation
    protected void onAttachedToWindow() {
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (holder.bitmap == null && view.getWidth() > 0 && view.getHeight() > 0) {
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    holder.bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                    for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                        callback.surfaceCreated(holder);
                    }
                    holder.emitSurfaceChanged(PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
                }
                return true;
            }
        });
    }

    /** The picture last drawn on the surface, or null before the surface exists. */
    public Bitmap getSurfaceBitmap() {
        return holder.bitmap;
    }

    static class Holder extends FakeSurfaceHolder {
        Bitmap bitmap;

        @Override
        public Canvas lockCanvas() {
            return bitmap == null ? null : new Canvas(bitmap);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
        }

        @Override
        public Rect getSurfaceFrame() {
            return bitmap == null ? new Rect() : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
    }
}
