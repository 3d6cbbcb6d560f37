/*
 * fit sets a centred, fitted matrix and resets the zoom whenever a drawable or a new size arrives.
 * The pinch listener then scales that matrix about the gesture's focus point. onTouchEvent passes
 * every event to the ScaleGestureDetector and consumes it.
 */
package master.computer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that fits its image and zooms it with a pinch about the fingers, between the fitted
 * size and maxZoom times it.
 */
public class TouchImageView extends ImageView {

    Matrix matrix = new Matrix();
    // The zoom relative to the fitted size.
    float saveScale = 1f;
    float maxZoom = 3f;
    ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Caps the step so saveScale never passes maxZoom: at saveScale 2.5 with maxZoom
                // 3, a factor of 1.5 becomes 1.2 and saveScale reaches exactly 3.
                float scale = Math.min(detector.getScaleFactor(), maxZoom / saveScale);
                saveScale *= scale;
                // Shrinking to or below the fitted size refits instead of scaling, e.g. 1.2 times
                // 0.8 gives 0.96, so the image never gets smaller than its fitted size.
                if (saveScale <= 1f) {
                    fit();
                } else {
                    matrix.postScale(scale, scale, detector.getFocusX(), detector.getFocusY());
                    setImageMatrix(matrix);
                }
                return true;
            }
        });
    }

    public void setMaxZoom(float x) {
        maxZoom = x;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Returning true keeps the rest of the gesture's events coming to this view.
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    // Scales the image to fit the view, centred, and forgets the zoom.
    void fit() {
        Drawable drawable = getDrawable();
        // There is nothing to fit before layout gives the view a width, or when the drawable
        // reports no intrinsic size; whichever of setImageDrawable and onSizeChanged comes later
        // does the fit.
        if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        // A 160x100 image in a 320x400 view gets scale min(2, 4) = 2 and is then shifted down by
        // (400 - 200) / 2 = 100.
        float scale = Math.min((float) getWidth() / drawable.getIntrinsicWidth(), (float) getHeight() / drawable.getIntrinsicHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - scale * drawable.getIntrinsicWidth()) / 2, (getHeight() - scale * drawable.getIntrinsicHeight()) / 2);
        saveScale = 1f;
        setImageMatrix(matrix);
    }
}
