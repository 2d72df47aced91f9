/*
 * Creates timestamped JPEG files in the app's external pictures directory and shrinks an existing
 * image file in place. downsampleToFile first reads only the image bounds and derives a sample
 * size from them. It then decodes the smaller bitmap and overwrites the same file through
 * saveBitmap.
 */
package com.quadevik.presentation.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageFileUtil {

    private static final String TAG = "x";

    public ImageFileUtil(Context context) {
    }

    /**
     * Compresses to JPEG at quality 70 in memory, then writes the bytes, replacing any existing
     * content. The stream is closed in finally even if the write throws, and the same File is
     * returned.
     */
    public static File saveBitmap(File file, Bitmap bitmap) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos);
        byte[] bitmapData = bos.toByteArray();

        FileOutputStream fos = new FileOutputStream(file);
        try {
            fos.write(bitmapData);
        } finally {
            fos.close();
        }
        return file;
    }

    /**
     * Returns null when the file cannot be created; the IOException is only logged. createTempFile
     * inserts random characters between prefix and suffix, so two calls in the same second still
     * get distinct names.
     */
    public static File createImageFile(Context context) {
        File image = null;
        File storageDir = null;
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        try {
            image = File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (IOException e) {
            Log.d(TAG, "createImageFile -> e -> " + e);
        }
        return image;
    }

    public static void downsampleToFile(File file, int downsampleRatio ) throws IOException{
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, this decode allocates no pixels and only fills outWidth and
        // outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(),options);


        // Calculate inSampleSize
        options.inSampleSize = Math.min(
                options.outWidth/downsampleRatio,
                options.outHeight/downsampleRatio
        );

        // The sample size is the smaller of width and height divided by downsampleRatio. For a
        // 4000x3000 image and ratio 1000 that is min(4, 3) = 3, which BitmapFactory rounds down to
        // the power of two 2. Values of 1 or less decode at full size.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // A file that cannot be decoded gives a null bitmap and is left unchanged.
        if(bitmap !=null)
            saveBitmap(file, bitmap);
    }
}
