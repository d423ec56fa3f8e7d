/*
 * An ImageView that, once a crop type of 0 or more is set, measures itself from the drawable and
 * draws through its own matrix. It scales the drawable to fill the width, the height, or whichever
 * needs the larger scale. It then sizes the view to the scaled content within its layout and max
 * bounds, and hides the overflow by translating according to the alignment.
 */
package com.syvetor.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drareno.R;

public class JCropImageView extends ImageView {
    /**
     * -1 turns cropping off; 0 computes only the width-fit scale, 2 or more only the height-fit
     * scale, and 1 computes both so the larger wins.
     */
    private int cropType = -1;
    /**
     * Read differently per axis: vertically 0 is top, 1 bottom and 2 or more centre; horizontally
     * 2 or less is centre, 4 is right and other values are left.
     */
    private int cropAlign = 0;

    public JCropImageView(Context context) {
        super(context);
        initAttributes(context, null, 0, 0);
    }

    public JCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0, 0);
    }

    public JCropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {

        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.JCropImageView, defStyle, defStyleRes);

        cropType = a.getInt(R.styleable.JCropImageView_crop, cropType);
        cropAlign = a.getInt(R.styleable.JCropImageView_cropAlign, cropAlign);

        a.recycle();

        setCropType(cropType);
    }

    public void setCropType(int crop) {
        cropType = crop;
        // Setting -1 does not restore the earlier scale type.
        if (cropType > -1)
            setScaleType(ScaleType.MATRIX);
    }

    public void setCropAlign(int align) {
        cropAlign = align;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if (d != null && cropType > -1) {
            int vwidth = 0;
            int vheight = 0;
            int cwidth = d.getIntrinsicWidth();
            int cheight = d.getIntrinsicHeight();
            float vscale = 0;
            float hscale = 0;

            int vheightMesaured = 0;
            int hwidthMesaured = 0;

            // vscale fits the width and vheightMesaured is the content height at that scale;
            // hscale and hwidthMesaured are the height-fitting pair. A scale left at 0 never wins
            // below.
            if (cropType <= 1) {
                // fix horizontal scale
                vwidth = MeasureSpec.getSize(widthMeasureSpec);
                if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT
                        && cwidth < vwidth)
                    vwidth = cwidth;

                vscale = (float) vwidth / cwidth;
                vheightMesaured = (int) (vscale * cheight);
            }
            if (cropType >= 1) {
                // fix vertical scale
                vheight = MeasureSpec.getSize(heightMeasureSpec);
                if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT
                        && cheight < vheight)
                    vheight = cheight;
                hscale = (float) vheight / cheight;
                hwidthMesaured = (int) (hscale * cwidth);
            }

            int dx = 0;
            int dy = 0;
            float scale = vscale;

            // Worked case: a 1000x500 drawable in a fixed 400x300 view with crop type 1 gives
            // vscale 0.4 and hscale 0.6. The else branch then runs at scale 0.6 with a 600-wide
            // image, and the default alignment gives dx = (int)(0.5 - 100) = -99.
            if (vscale > hscale) {
                // reset vheight calculated earlier
                vheight = getLayoutParams().height;
                // handle set max height and wrap_content and match parent
                if (vheight < -1) {
                    // Layout heights below -1 (WRAP_CONTENT is -2) start from the max height, and
                    // -1 (MATCH_PARENT) takes the spec size; both are capped at the max height.
                    vheight = getMaxHeight();
                } else {
                    if (vheight == -1)
                        vheight = MeasureSpec.getSize(heightMeasureSpec);
                    if (vheight >= getMaxHeight())
                        vheight = getMaxHeight();
                }

                // The view shrinks to the scaled content when that is shorter, so it is never
                // taller than the image.
                if (vheightMesaured <= vheight)
                    vheight = vheightMesaured;

                // vheight is now at most the content height, so dy is zero or negative and moves
                // the image up to show its centre or bottom.
                scale = vscale;

                // reset y translation
                if (cropAlign >= 2) {
                    // crop from center
                    dy = (int) (0.5f + 0.5f * (vheight - vheightMesaured));
                } else if (cropAlign == 1) {
                    // crop from bottom
                    dy = (int) (0.5f + 1f * (vheight - vheightMesaured));
                } else {
                    // crop from top, ignore
                }
            } else {
                // reset vwidth calculated earlier
                vwidth = getLayoutParams().width;
                // handle set max width and wrap_content and match parent
                if (vwidth < -1) {
                    vwidth = getMaxWidth();
                } else {
                    if (vwidth == -1)
                        vwidth = MeasureSpec.getSize(widthMeasureSpec);
                    if (vwidth >= getMaxWidth())
                        vwidth = getMaxWidth();
                }


                if (hwidthMesaured <= vwidth)
                    vwidth = hwidthMesaured;

                scale = hscale;

                // reset x translation
                if (cropAlign <= 2) {
                    // crop from center
                    dx = (int) (0.5f + 0.5f * (vwidth - hwidthMesaured));
                } else if (cropAlign == 4) {
                    // crop from right
                    dx = (int) (0.5f + 1f * (vwidth - hwidthMesaured));
                } else {
                    // crop from left, ignore
                }
            }

            Matrix mImageMatrix = getImageMatrix();
            // setScale replaces the whole matrix, so no translation carries over from an earlier
            // measure.
            mImageMatrix.setScale(scale, scale);
            mImageMatrix.postTranslate(dx, dy);

            setImageMatrix(mImageMatrix);

            setMeasuredDimension(vwidth, vheight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }
}
