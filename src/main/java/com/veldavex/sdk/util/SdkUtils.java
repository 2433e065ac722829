/*
 * Gathers small Android helpers: opening links, putting the user id into URLs, configuring the
 * image loader, version-aware color and permission calls, and reading the advertising id through
 * AdIdTask and its static cache. checkAdsLibrary tests at run time whether the Play services ads
 * classes are present and shows a dialog when they are not.
 */
package com.veldavex.sdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public final class SdkUtils {

    public static void openInBrowser(Context context, Uri uri) {
        if (uri != null) {
            try {
                // When no app can view the Uri, a short toast is shown instead of letting
                // ActivityNotFoundException escape.
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "No application can handle this request." +
                        " Please install a web browser", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else {
            Logger.logError("openInWebBrowser() url null");
        }
    }

    public static String replaceUserId(String url, String userId) {
        if (url != null && userId != null) {
            // String.replace swaps every [USER_ID] placeholder; for example, ...?uid=[USER_ID]
            // with 42 becomes ...?uid=42. A null url or userId gives null.
            return url.replace("[USER_ID]", userId);
        }
        return null;
    }

    /**
     * Configures the image loader through its builder. Every setting left out is filled with the
     * library's default when the configuration is built.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
        // The memory cache keeps one size of each image only.
        builder.denyCacheImageMultipleSizesInMemory();
        builder.tasksProcessingOrder(QueueProcessingType.FIFO);
        // The memory cache evicts least recently used images once it holds more than 2 MB (2 *
        // 1024 * 1024 bytes).
        builder.memoryCache(new LruMemoryCache(2 * 1024 * 1024));
        // Limits the disk cache to 10 MB and 100 files.
        builder.diskCacheSize(10 * 1024 * 1024);
        builder.diskCacheFileCount(100);

        ImageLoader imageLoader = ImageLoader.getInstance();
        // ImageLoader is a process-wide singleton, and init applies this configuration to it.
        imageLoader.init(builder.build());
    }

    public static int getColorCompat(Context context, int id) {
        // Context.getColor exists from API 23 (M); older versions fall back to Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColor(id);
        } else {
            return context.getResources().getColor(id);
        }
    }

    public static boolean hasPermission(Context activity, String permission) {
        // Before API 23, permissions are granted at install time, so true is returned without a
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
        }
        return true;
    }

    public static void requestPermission(Activity activity, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The answer arrives in the activity's onRequestPermissionsResult with request code
            // 113. Below API 23, nothing is requested.
            activity.requestPermissions(new String[]{permission}, 113);
        }
    }

    /**
     * Fills the cached advertising id without a callback.
     */
    public static void loadAdvertisingId(Context context) {
        fetchAdvertisingId(context, null);
    }

    public static void fetchAdvertisingId(Context context, AdIdTask.AdIdCallback callback) {
        // A cached non-empty id goes to the callback at once, on the calling thread. Otherwise a
        // new AdIdTask starts, and the callback is called later from its onPostExecute, possibly
        // with null or an empty string.
        String adId = AdIdTask.advertisingId;
        if (TextUtils.isEmpty(adId)) {
            AdIdTask adIdTask = new AdIdTask(context, callback);
            adIdTask.execute();
        } else {
            if (callback != null)
                callback.onAdIdReceived(adId);
        }
    }

    public static boolean checkAdsLibrary(Context context) {
        try {
            // Class.forName only checks that the Play services advertising id class can be loaded;
            // it does not use the class.
            Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
        } catch (ClassNotFoundException cnfe) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle("Error!");
            alertDialog.setMessage("VeldaVex SDK requires Google Mobile Ads to be integrated. "
                    + "Following statement - compile 'com.google.android.gms:play-services-ads:x.x.x' -" +
                    " should be added to dependencies section in build.gradle");
            alertDialog.setPositiveButton("Ok", null);
            AlertDialog eDialog = alertDialog.create();
            // show can throw, for example when the context cannot host a window. The error is
            // printed and false is still returned.
            try {
                eDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        return true;
    }
}
