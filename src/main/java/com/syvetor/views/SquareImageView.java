/*
 * An ImageView kept square by measuring normally and then reusing the measured width as its
 * height, so the height spec has no effect on the final size.
 */
package com.syvetor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView{
    public SquareImageView(Context context){
        super(context);
    }

    public SquareImageView(Context context,AttributeSet attrs){
        super(context,attrs);
    }

    public SquareImageView(Context context,AttributeSet attrs,int defStyle){
        super(context,attrs,defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec,int heightSpec){
        super.onMeasure(widthSpec,heightSpec);
        setMeasuredDimension(getMeasuredWidth(),getMeasuredWidth());
    }
}
