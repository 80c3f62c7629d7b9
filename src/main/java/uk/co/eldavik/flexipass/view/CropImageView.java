/*
 * Shows an image scaled uniformly so it covers the whole padded area, anchored at the top-left,
 * with any overflow cut off by the view bounds. The scale is recomputed on every frame change and
 * layout.
 */
package uk.co.eldavik.flexipass.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.jvm.internal.Intrinsics;

public final class CropImageView extends AppCompatImageView {

    public CropImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        // The image matrix only takes effect in MATRIX scale type.
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    // Scales the image so that it fills the view; the overflowing side is cropped
    public final void scaleImageToFit() {
        float targetSize;
        float sourceSize;
        // With no drawable set yet there is nothing to scale.
        if (getDrawable() == null) {
            return;
        }
        Matrix imageMatrix = getImageMatrix();
        int width = (getWidth() - getPaddingLeft()) - getPaddingRight();
        int height = (getHeight() - getPaddingTop()) - getPaddingBottom();
        int intrinsicWidth = getDrawable().getIntrinsicWidth();
        int intrinsicHeight = getDrawable().getIntrinsicHeight();
        // Aspect check by cross-multiplying, with no division: a 200x100 drawable in a 100x100
        // area gives 20000 > 10000, so height sets the scale 100/100 = 1 and the extra width is
        // cropped; a 100x200 drawable scales by width instead.
        if (intrinsicWidth * height > width * intrinsicHeight) {
            targetSize = (float) height;
            sourceSize = (float) intrinsicHeight;
        } else {
            targetSize = (float) width;
            sourceSize = (float) intrinsicWidth;
        }
        float scale = targetSize / sourceSize;
        imageMatrix.setScale(scale, scale);
        setImageMatrix(imageMatrix);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        scaleImageToFit();
    }

    @Override
    public boolean setFrame(int left, int top, int right, int bottom) {
        // Runs before super.setFrame updates the bounds, so getWidth and getHeight still give the
        // previous frame here; onLayout repeats the scaling with the new size.
        scaleImageToFit();
        return super.setFrame(left, top, right, bottom);
    }
}
