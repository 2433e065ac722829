/*
 * Provides static bitmap helpers for picking, scaling and square-cropping images. It also supplies
 * a BitmapProcessor for the image loader library that runs scaleBitmap and then cropToSquare.
 * getInstance lazily creates one shared instance under the class lock.
 */
package com.veldavex.sdk.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

public class ImageUtils {

    public static final String TAG = "c";
    private static ImageUtils instance;

    public synchronized static ImageUtils getInstance() {
        if (instance == null) {
            instance = new ImageUtils();
        }

        return instance;
    }

    public static void openImagePicker(Activity activity) {
        Intent galleryIntent = new Intent();
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
        // The chosen image comes back to the activity's onActivityResult with request code 112.
        activity.startActivityForResult(
                Intent.createChooser(galleryIntent, "Select Picture"),
                112);
    }

    /**
     * Center-crops to a square whose side is the shorter edge. For a 400x300 bitmap, the side is
     * 300 and the bitmap is drawn at x = -50, which cuts 50 pixels from each side.
     */
    public static Bitmap cropToSquare(Bitmap bitmap) {
        int dimension = bitmap.getWidth() > bitmap.getHeight() ? bitmap.getHeight() : bitmap.getWidth();
        Bitmap output = Bitmap.createBitmap(dimension, dimension, bitmap.getConfig());
        Canvas canvas = new Canvas(output);
        if (bitmap.getWidth() > bitmap.getHeight())
            canvas.drawBitmap(bitmap, -((bitmap.getWidth() - dimension) / 2), 0, null);
        else
            canvas.drawBitmap(bitmap, 0, -((bitmap.getHeight() - dimension) / 2), null);
        return output;
    }

    public static Bitmap scaleBitmap(int size, Bitmap originalBitmap) {
        // The scale is an integer, so the target is only approximate. When both sides exceed size,
        // 450x300 with size 100 gives scale 4 and 112x75. When one side exceeds size, 250x50 with
        // size 100 gives 100/50 = 2 and 125x25.
        int scale;
        if (size < originalBitmap.getWidth() && size < originalBitmap.getHeight()) {
            if (originalBitmap.getWidth() > originalBitmap.getHeight())
                scale = originalBitmap.getWidth() / size;
            else
                scale = originalBitmap.getHeight() / size;
        } else {
            // Here the scale is size divided by the shorter side. For example, 40x30 with size 100
            // gives scale 3, which grows the bitmap to 120x90 below.
            if (originalBitmap.getWidth() > originalBitmap.getHeight())
                scale = size / originalBitmap.getHeight();
            else
                scale = size / originalBitmap.getWidth();
            // A bitmap within size on both sides grows by the scale.
            if (size >= originalBitmap.getWidth() && size >= originalBitmap.getHeight())
                return Bitmap.createScaledBitmap(originalBitmap, originalBitmap.getWidth() * scale,
                        originalBitmap.getHeight() * scale, false);
        }
        return Bitmap.createScaledBitmap(originalBitmap, originalBitmap.getWidth() / scale,
                originalBitmap.getHeight() / scale, false);
    }

    public static BitmapProcessor createScaledSquareFilter(int size) {
        return new BitmapProcessor() {
            @Override
            public final Bitmap process(Bitmap bitmap) {
                try {
                    // Any exception from scaling or cropping makes the processor return the input
                    // bitmap unchanged.
                    return cropToSquare(scaleBitmap(size, bitmap));
                } catch (Exception e) {
                    return bitmap;
                }
            }
        };
    }
}
