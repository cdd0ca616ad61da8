/*
 * One sprite from a sprite line: asset name, position, scale, rotation, skew and alpha. When its
 * bitmap loads, the source size is recorded and x,y move from the sprite's centre to the top-left
 * of the scaled image. getMatrix then gives the transform used to draw it, or null when scale is 1
 * and there is no rotation.
 */
package com.iflytek.elpmobile.framework.ui.animation;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class Frame
{
	public int index;
	public String resName;
	public int x;
	public int y;
	public int srcWidth;
	public int srcHeight;
	public float scaleX;
	public float scaleY;
	public float rotation;
	public float skew;
	public float alpha;
	
	public Frame()
    {
        index = 0;
        resName = "";
        x = 0;
        y = 0;
        srcWidth = 0;
        srcHeight = 0;
        scaleX = 0.0F;
        scaleY = 0.0F;
        rotation = 0.0F;
        skew = 0.0F;
        alpha = 1.0F;
    }

    public int getX()
    {
        return x;
    }

    public int getY()
    {
        return y;
    }	

    public void onBitmapLoaded(Bitmap bitmap)
    {
        // Applies only while srcWidth is 0 and both scales are non-zero. For example, x=100 with a
        // 40-wide source at scale 0.5 becomes 90. Once srcWidth is set, later loads leave x,y
        // alone.
        if(srcWidth == 0 && (double)scaleX != 0.0D && (double)scaleY != 0.0D)
        {
            srcWidth = bitmap.getWidth();
            srcHeight = bitmap.getHeight();
            x -= getScaledWidth() / 2;
            y -= getScaledHeight() / 2;
        }
    }

    public int getScaledWidth()
    {
        return (int)((float)srcWidth * scaleX);
    }

    public int getScaledHeight()
    {
        return (int)((float)srcHeight * scaleY);
    }

    public Matrix getMatrix()
    {
        if((double)scaleX == 1.0D && (double)scaleY == 1.0D && (double)rotation == 0.0D)
        {
            return null;
        } else
        {
            Matrix matrix = new Matrix();
            matrix.postScale(scaleX, scaleY);
            matrix.postRotate(rotation, srcWidth / 2, srcHeight / 2);
            matrix.postTranslate(x, y);
            return matrix;
        }
    }

}
