// Stand-in for the device's video surface and media decoder (a Robolectric shadow of VideoView, named in robolectric.properties): a VideoView's surface is ready once it is attached, and any video plays PLAY_MS (Robolectric's ShadowMediaPlayer given media info), so VideoView's own code prepares, plays and completes as device time passes.
package stub.host;

import android.view.SurfaceHolder;
import android.widget.VideoView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;

@Implements(VideoView.class)
public class DeviceVideoView extends ShadowSurfaceView {
    public static final int PLAY_MS = 15000;
    public static final int PREPARE_MS = 500;

    @Implementation
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(PLAY_MS, PREPARE_MS));
        for (SurfaceHolder.Callback callback : new ArrayList<>(getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(getFakeSurfaceHolder());
        }
    }
}
