/*
 * Loads an image file as a bitmap no larger than 1024 pixels on its longer side, and turns a
 * bitmap upright according to the file's EXIF orientation tag. decodeScaled reads the image bounds
 * first, decodes at full size, and scales down only when a side exceeds the limit. rotateByExif
 * reads the tag and hands the rotation to rotateBitmap. Because rotateBitmap recycles its input, a
 * caller that gets back a different bitmap from rotateByExif must stop using the one it passed in.
 */
package com.quadevik.presentation.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import java.io.IOException;

public class BitmapUtils
{
    private static final String TAG = "a0";
    private static int maxDimension = 1024;

    public static Bitmap decodeScaled(String imagePath)
    {
        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels, so the size
        // check costs no bitmap memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int photoWidth = options.outWidth;
        int photoHeight = options.outHeight;
        Log.d(TAG, "decodeImage -> photoWidth: " + photoWidth + ", photoHeight: " + photoHeight);

        if (photoWidth <= maxDimension && photoHeight <= maxDimension)
        {
            bitmap = BitmapFactory.decodeFile(imagePath);
            return bitmap;
        }

        // The longer side becomes maxDimension and the other side keeps the aspect ratio.
        // 4000x3000 gives ratio 1.33 and a 1024x768 result, while 3000x4000 gives 0.75 and
        // 768x1024; a square image takes the else branch and becomes 1024x1024.
        double photoRatio = (double) photoWidth / (double) photoHeight;
        if (photoRatio > 1.0)
        {
            bitmap = BitmapFactory.decodeFile(imagePath);
            // Scaling is done without filtering.
            return Bitmap.createScaledBitmap(bitmap, maxDimension, (int) (maxDimension / photoRatio), false);
        }
        else
        {
            bitmap = BitmapFactory.decodeFile(imagePath);
            return Bitmap.createScaledBitmap(bitmap, (int) (maxDimension * photoRatio), maxDimension, false);
        }
    }

    public static Bitmap rotateByExif(Bitmap source, String imagePath)
    {
        ExifInterface exif;
        try
        {
            exif = new ExifInterface(imagePath);
        }
        catch (IOException e)
        {
            exif = null;
            Log.d(TAG, "maybeRotateImage -> " + exif);
            e.printStackTrace();
            return source;
        }

        // Any orientation other than the three plain rotations returns the source unchanged,
        // including mirrored ones and a missing tag.
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (orientation)
        {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateBitmap(source, 90);
            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateBitmap(source, 180);
            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateBitmap(source, 270);
            default:
                return source;
        }
    }

    /**
     * Rotates the bitmap by the given angle and recycles the source.
     */
    public static Bitmap rotateBitmap(Bitmap source, int angle)
    {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap bitmapRotate = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        source.recycle();
        return bitmapRotate;
    }
}
