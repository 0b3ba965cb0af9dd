/*
 * Plays a GIF decoded from raw bytes on a background worker thread and draws each frame inside a
 * rounded rectangle. setBytes builds a GifDecoder and startThread launches run(), which advances
 * the decoder, posts each decoded frame to the main thread and sleeps for the frame's delay. The
 * running and oneShot flags, the decoder, the frame and the thread reference are shared between
 * the UI thread and the worker. Detaching from the window stops the worker and posts resetRunnable
 * to clear that state.
 */
package com.milavex.sdk.base.view.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.milavex.sdk.util.LogUtil;

public class GifImageView2 extends ImageView implements Runnable {
    private GifDecoder decoder;
    private Bitmap frame;
    private boolean running;
    private boolean oneShot;
    private Thread thread;
    /**
     * A positive value replaces every frame's own delay when sleeping; the initial -1 leaves each
     * frame's decoded delay in use.
     */
    private long frameDelay = -1L;
    private Paint paint;
    private boolean detached;
    private Matrix matrix;
    private BitmapShader shader;
    private Path clipPath;

    /**
     * Bound to the main looper so frame updates and the reset run on the UI thread, in the order
     * they were posted.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Clears the shared state on the UI thread; setBytes removes any pending copy so freshly read
     * bytes are not wiped.
     */
    private final Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            GifImageView2.this.frame = null;
            GifImageView2.this.decoder = null;
            GifImageView2.this.thread = null;
            GifImageView2.this.detached = false;
        }
    };
    private final Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            // The frame may have been replaced or recycled between posting and running, so it is
            // shown only while still usable.
            if (GifImageView2.this.frame != null && !GifImageView2.this.frame.isRecycled()) {
                GifImageView2.this.setImageBitmap(GifImageView2.this.frame);
            }
        }
    };
    private int cornerRadius = 20;
    private boolean fitInside = false;

    private void startThread() {
        // Allows at most one worker: only when playback or a single-frame decode is wanted, bytes
        // were read, and no worker reference is held.
        if ((running || oneShot) && decoder != null && thread == null) {
            thread = new Thread(this);
            thread.start();
        }
    }

    public void setBytes(byte[] bytes) {
        // New bytes outlive a detach whose reset has not run yet.
        this.handler.removeCallbacks(this.resetRunnable);
        this.detached = false;
        this.decoder = new GifDecoder(new GifReader());
        // On any read failure the decoder is dropped, so startThread will not launch until valid
        // bytes arrive.
        try {
            this.decoder.read(bytes);
        } catch (Throwable e) {
            this.decoder = null;
            LogUtil.error("GifImageView2 setBytes error: ", e);
            return;
        }

        if (running) {
            startThread();
        } else if (decoder.getFrameCount() != 0 && decoder.setFrameIndex(-1) && !running) {
            // Not playing: decode a single frame so something is shown
            oneShot = true;
            startThread();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing both flags makes the worker's loop exit at its next check; the interrupt wakes
        // it from its sleep.
        this.oneShot = false;
        this.detached = true;
        this.running = false;
        if (this.thread != null) {
            this.thread.interrupt();
            this.thread = null;
        }
        this.handler.post(this.resetRunnable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }
        Drawable drawable = getDrawable();
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            int width = (drawable.getIntrinsicWidth() <= 0) ? getWidth() : drawable.getIntrinsicWidth();
            int height = (drawable.getIntrinsicHeight() <= 0) ? getHeight() : drawable.getIntrinsicHeight();
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas bitmapCanvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(bitmapCanvas);
        }

        if (bitmap == null) {
            return;
        }

        float scale = 1.0F;
        // For a 200x100 view and a 100x100 bitmap, fill mode takes max(2, 1) = 2 and covers the
        // view, cropping the overflow; fitInside takes min(2, 1) = 1 and leaves empty space.
        if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
            scale = !this.fitInside
                    ? Math.max(getWidth() * 1.0F / bitmap.getWidth(), getHeight() * 1.0F / bitmap.getHeight())
                    : Math.min(getWidth() * 1.0F / bitmap.getWidth(), getHeight() * 1.0F / bitmap.getHeight());
        }

        if (this.fitInside) {
            float sw = bitmap.getWidth() * scale;
            float sh = bitmap.getHeight() * scale;
            // Continuing the example, the 100x100 image is centred at left (200 - 100) / 2 = 50,
            // top 0, and the clip rounds the view's corners, not the image's.
            float left = (getWidth() - sw) / 2.0F;
            float top = (getHeight() - sh) / 2.0F;
            this.matrix.setScale(scale, scale);
            this.matrix.postTranslate(left, top);
            canvas.save();
            if (this.clipPath == null) {
                this.clipPath = new Path();
            }
            this.clipPath.reset();
            this.clipPath.addRoundRect(new RectF(0.0F, 0.0F, getWidth(), getHeight()), this.cornerRadius, this.cornerRadius, Path.Direction.CW);
            canvas.clipPath(this.clipPath);
            canvas.drawBitmap(bitmap, this.matrix, this.paint);
            canvas.restore();
        } else {
            // The rounded rect is painted through this shader; with a scale and no translation the
            // crop keeps the image's top-left corner, and CLAMP repeats edge pixels over any
            // uncovered area.
            this.shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            this.matrix.setScale(scale, scale);
            if (this.shader != null) {
                this.shader.setLocalMatrix(this.matrix);
                this.paint.setShader(this.shader);
            }
            canvas.drawRoundRect(new RectF(0.0F, 0.0F, getWidth(), getHeight()), this.cornerRadius, this.cornerRadius, this.paint);
        }
    }

    public GifImageView2(Context context) {
        super(context);
        init();
    }

    public GifImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        this.matrix = new Matrix();
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setFitInside(boolean fitInside) {
        if (this.fitInside != fitInside) {
            this.fitInside = fitInside;
            invalidate();
        }
    }

    public boolean isRunning() {
        return this.running;
    }

    public void startPlayback() {
        this.running = true;
        startThread();
    }

    public void stop() {
        this.running = false;
        if (this.thread != null) {
            this.thread.interrupt();
            this.thread = null;
        }
    }

    @Override
    public void run() {
        while (running || oneShot) {
            boolean advanced = decoder.advance();
            long decodeTime = 0L;
            try {
                long decodeStart = System.nanoTime();
                frame = decoder.getNextFrame();
                decodeTime = (System.nanoTime() - decodeStart) / 1_000_000L;
                handler.post(frameRunnable);
            } catch (ArrayIndexOutOfBoundsException ignored) {
            } catch (IllegalArgumentException ignored) {
            }
            oneShot = false;

            // A decoder that cannot advance ends playback, clearing running so isRunning reports
            // false.
            if (!running || !advanced) {
                running = false;
                break;
            }

            // An interrupt from stop or a detach ends the sleep early, and the check after it
            // leaves the loop.
            try {
                // Sleep for the frame's delay minus the time spent decoding it
                int delay = (int) (decoder.getNextDelay() - decodeTime);
                if (delay > 0) {
                    long sleepTime = frameDelay > 0 ? frameDelay : delay;
                    Thread.sleep(sleepTime);
                }
            } catch (InterruptedException ignored) {
            }
            // A stop() followed by startPlayback() hands playback to a new worker; this one ends.
            if (!running || thread != Thread.currentThread()) break;
        }

        // A worker that ends after a detach posts another reset, clearing a frame it may have set
        // after the first reset ran.
        if (detached) {
            handler.post(resetRunnable);
        }
        // Lets startThread create a new worker, unless a newer one has already replaced this one.
        if (thread == Thread.currentThread()) {
            thread = null;
        }
    }
}
