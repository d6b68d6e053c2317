// Stand-in for the scalable video view library's ScalableVideoView (not the real library):
// a TextureView that plays through an android.media.MediaPlayer and scales the picture
// with a transform matrix chosen by ScalableType.
package com.yqritc.scalablevideoview;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * Offers only the calls the app uses; the library's view also has setRawData, setLooping,
 * setVolume, stop and release, among others.
 */
public class ScalableVideoView extends TextureView {

    private MediaPlayer player;
    private Surface surface;
    /**
     * Defaults to FIT_XY and ignores XML attributes; the library reads the type from a
     * scalableType attribute and defaults to NONE.
     */
    private ScalableType scalableType = ScalableType.FIT_XY;
    private MediaPlayer.OnCompletionListener completionListener;
    private int videoWidth;
    private int videoHeight;

    public ScalableVideoView(Context context) {
        super(context);
        init();
    }

    public ScalableVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScalableVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                if (player != null) {
                    player.setSurface(surface);
                }
                applyScale();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                applyScale();
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (player != null) {
                    player.setSurface(null);
                }
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
    }

    /** Returns the player, making it (and a clean state for a new source) on first use. */
    private MediaPlayer playerForNewSource() {
        if (player == null) {
            player = new MediaPlayer();
            if (surface != null) {
                player.setSurface(surface);
            }
            player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    videoWidth = width;
                    videoHeight = height;
                    applyScale();
                }
            });
            if (completionListener != null) {
                player.setOnCompletionListener(completionListener);
            }
        } else {
            player.reset();
        }
        videoWidth = 0;
        videoHeight = 0;
        return player;
    }

    public void setDataSource(Context context, Uri uri) throws IOException {
        playerForNewSource().setDataSource(context, uri);
    }

    /** Plays a file from the app's assets, e.g. "glitch_fx_0.mp4". */
    public void setAssetData(String assetName) throws IOException {
        AssetFileDescriptor afd = getContext().getAssets().openFd(assetName);
        try {
            playerForNewSource().setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                    afd.getLength());
        } finally {
            afd.close();
        }
    }

    /**
     * Prepares the player synchronously; the listener hears onPrepared from the player
     * (after the picture scale is set for the video's size).
     */
    public void prepare(final MediaPlayer.OnPreparedListener listener)
            throws IOException, IllegalStateException {
        // This check is the stub's own; the library's prepare passes the listener straight to its
        // player, so with no source set it fails with a NullPointerException instead.
        if (player == null) {
            throw new IllegalStateException("No data source set");
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                int width = mp.getVideoWidth();
                int height = mp.getVideoHeight();
                if (width > 0 && height > 0) {
                    videoWidth = width;
                    videoHeight = height;
                }
                applyScale();
                if (listener != null) {
                    listener.onPrepared(mp);
                }
            }
        });
        player.prepare();
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
        if (player != null) {
            player.setOnCompletionListener(listener);
        }
    }

    public void start() {
        // With no player this quietly does nothing, as do pause and seekTo; the library's view
        // calls its player without a null check, so these fail before a source is set.
        if (player != null) {
            player.start();
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    /** Returns the player to its idle state; a new source must be set before playing again. */
    public void reset() {
        if (player != null) {
            player.reset();
        }
        videoWidth = 0;
        videoHeight = 0;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /** Length in milliseconds, 0 before a source is set. */
    public int getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    /** Position in milliseconds, 0 before a source is set. */
    public int getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public void seekTo(int msec) {
        if (player != null) {
            player.seekTo(msec);
        }
    }

    public void setScalableType(ScalableType type) {
        scalableType = type == null ? ScalableType.FIT_XY : type;
        applyScale();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyScale();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * A TextureView stretches its content over the whole view; this matrix undoes that as the
     * scalable type asks, about the view's centre.
     */
    private void applyScale() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        Matrix matrix = new Matrix();
        if (scalableType != ScalableType.FIT_XY && viewWidth > 0 && viewHeight > 0
                && videoWidth > 0 && videoHeight > 0) {
            float widthRatio = (float) viewWidth / videoWidth;
            float heightRatio = (float) viewHeight / videoHeight;
            float scale = scalableType == ScalableType.CENTER_CROP
                    ? Math.max(widthRatio, heightRatio)
                    : Math.min(widthRatio, heightRatio);
            float scaleX = videoWidth * scale / viewWidth;
            float scaleY = videoHeight * scale / viewHeight;
            matrix.setScale(scaleX, scaleY, viewWidth / 2f, viewHeight / 2f);
        }
        setTransform(matrix);
    }
}
