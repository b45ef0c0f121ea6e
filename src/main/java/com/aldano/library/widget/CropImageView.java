package com.aldano.library.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Shows an image under a centred focus frame (rectangle or circle) of focusWidth x focusHeight px; the image
 * is moved with one finger and zoomed with two. saveBitmapToFile writes the part under the frame to a file.
 */
public class CropImageView extends ImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }

    public interface OnBitmapSaveCompleteListener {
        void onBitmapSaveSuccess(File file);

        void onBitmapSaveError(File file);
    }

    private Style focusStyle = Style.RECTANGLE;
    private int focusWidth = 250;
    private int focusHeight = 250;
    private Bitmap bitmap;
    private boolean matrixReady;
    private final Matrix matrix = new Matrix();
    private final RectF focusRect = new RectF();
    private final Path maskPath = new Path();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;
    private OnBitmapSaveCompleteListener listener;

    public CropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        maskPaint.setColor(0xAF000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setFocusStyle(Style style) {
        focusStyle = style;
        invalidate();
    }

    public void setFocusWidth(int width) {
        focusWidth = width;
        requestLayout();
    }

    public void setFocusHeight(int height) {
        focusHeight = height;
        requestLayout();
    }

    public void setOnBitmapSaveCompleteListener(OnBitmapSaveCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        matrixReady = false;
        super.setImageBitmap(bm);
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        focusRect.set(cx - focusWidth / 2f, cy - focusHeight / 2f, cx + focusWidth / 2f, cy + focusHeight / 2f);
        if (bitmap != null && !matrixReady && getWidth() > 0) {
            // the image starts centred, just covering the focus frame
            float scale = Math.max(focusRect.width() / bitmap.getWidth(), focusRect.height() / bitmap.getHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate(cx - bitmap.getWidth() * scale / 2, cy - bitmap.getHeight() * scale / 2);
            setImageMatrix(matrix);
            matrixReady = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        maskPath.reset();
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (focusStyle == Style.CIRCLE) {
            maskPath.addOval(focusRect, Path.Direction.CW);
            canvas.drawPath(maskPath, maskPaint);
            canvas.drawOval(focusRect, borderPaint);
        } else {
            maskPath.addRect(focusRect, Path.Direction.CW);
            canvas.drawPath(maskPath, maskPaint);
            canvas.drawRect(focusRect, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(matrix);
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /**
     * Crops the image under the focus frame, scales it to outX x outY (when both are above 0) and writes it to
     * a new file in folder, off the main thread; the listener hears the result on the main thread. A circle
     * frame saves a round PNG unless isSaveRectangle.
     */
    public void saveBitmapToFile(final File folder, final int outX, final int outY, final boolean isSaveRectangle) {
        final Matrix inverse = new Matrix();
        matrix.invert(inverse);
        final RectF source = new RectF(focusRect);
        inverse.mapRect(source);
        final boolean round = focusStyle == Style.CIRCLE && !isSaveRectangle;
        final File file = new File(folder, "IMG_" + System.currentTimeMillis() + (round ? ".png" : ".jpg"));
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                boolean saved = false;
                try {
                    int x = Math.max(0, (int) source.left), y = Math.max(0, (int) source.top);
                    Bitmap crop = Bitmap.createBitmap(bitmap, x, y,
                            Math.min(bitmap.getWidth(), (int) source.right) - x, Math.min(bitmap.getHeight(), (int) source.bottom) - y);
                    if (outX > 0 && outY > 0) {
                        crop = Bitmap.createScaledBitmap(crop, outX, outY, true);
                    }
                    if (round) {
                        Bitmap out = Bitmap.createBitmap(crop.getWidth(), crop.getHeight(), Bitmap.Config.ARGB_8888);
                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        paint.setShader(new BitmapShader(crop, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                        new Canvas(out).drawOval(new RectF(0, 0, crop.getWidth(), crop.getHeight()), paint);
                        crop = out;
                    }
                    folder.mkdirs();
                    OutputStream stream = new FileOutputStream(file);
                    saved = crop.compress(round ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, stream);
                    stream.close();
                } catch (Exception e) {
                    saved = false;
                }
                final boolean success = saved;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (success) {
                            listener.onBitmapSaveSuccess(file);
                        } else {
                            listener.onBitmapSaveError(file);
                        }
                    }
                });
            }
        }.start();
    }
}
