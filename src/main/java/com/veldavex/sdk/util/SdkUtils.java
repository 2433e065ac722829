package com.veldavex.sdk.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.veldavex.sdk.imageloader.cache.disc.naming.HashFileNameGenerator;
import com.veldavex.sdk.imageloader.cache.memory.impl.CheckedMemoryCache;
import com.veldavex.sdk.imageloader.cache.memory.impl.MemoryCacheOptions;
import com.veldavex.sdk.imageloader.cache.memory.impl.SizeLimitedCache;
import com.veldavex.sdk.imageloader.core.ImageLoadOptions;
import com.veldavex.sdk.imageloader.core.ImageLoader;
import com.veldavex.sdk.imageloader.core.ImageLoaderConfiguration;
import com.veldavex.sdk.imageloader.core.ImageLoaderFactory;
import com.veldavex.sdk.imageloader.core.assist.QueueProcessingType;
import com.veldavex.sdk.imageloader.core.decode.ImageDecoder;
import com.veldavex.sdk.imageloader.core.download.ImageDownloader;
import com.veldavex.sdk.imageloader.utils.CacheCallback;
import com.veldavex.sdk.imageloader.utils.LoaderLogger;

import java.util.concurrent.atomic.AtomicInteger;

public final class SdkUtils {

    private static final AtomicInteger idCounter = new AtomicInteger(1);

    /**
     * A null uri is only logged. If no app can handle the intent, a toast is shown instead of the
     * exception propagating.
     */
    public static void openInBrowser(Context context, Uri uri) {
        if (uri != null) {
            try {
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

    /**
     * Replaces every [USER_ID] placeholder. Returns null if either argument is null.
     */
    public static String replaceUserId(String url, String userId) {
        if (url != null && userId != null) {
            return url.replace("[USER_ID]", userId);
        }
        return null;
    }

    /**
     * Configures the image loader by setting builder fields directly. Every field still null is
     * then filled with a default before the configuration is created at the end.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
        // Set early because the memory cache chosen below is wrapped in CheckedMemoryCache only
        // when this flag is true.
        builder.checkedMemoryCache = true;
        if (builder.taskExecutor != null || builder.taskExecutorForCachedImages != null) {
            LoaderLogger.warn("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
        }
        builder.tasksProcessingType = QueueProcessingType.FIFO;
        builder.setCacheOption(new MemoryCacheOptions());
        builder.setCacheOption(new SizeLimitedCache(2 * 1024 * 1024));
        if (builder.diskCache != null) {
            LoaderLogger.warn("diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
        }
        // Limits the disk cache to 10 MB and 100 files. Both values are passed to createDiskCache
        // below.
        builder.diskCacheSize = 10 * 1024 * 1024;
        if (builder.diskCache != null) {
            LoaderLogger.warn("diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
        }
        builder.diskCacheFileCount = 100;

        ImageLoader imageLoader = ImageLoader.getInstance();
        if (builder.taskExecutor == null) {
            // Live and cached image loads get separate executors, built with the same pool size,
            // priority and FIFO order.
            builder.taskExecutor = ImageLoaderFactory.createExecutor(builder.threadPoolSize, builder.threadPriority, builder.tasksProcessingType);
        } else {
            builder.customExecutor = true;
        }
        if (builder.taskExecutorForCachedImages == null) {
            builder.taskExecutorForCachedImages = ImageLoaderFactory.createExecutor(builder.threadPoolSize, builder.threadPriority, builder.tasksProcessingType);
        } else {
            builder.customExecutorForCachedImages = true;
        }
        if (builder.diskCache == null) {
            if (builder.fileNameGenerator == null) {
                builder.fileNameGenerator = new HashFileNameGenerator();
            }
            builder.diskCache = ImageLoaderFactory.createDiskCache(builder.context, builder.fileNameGenerator, builder.diskCacheSize, builder.diskCacheFileCount);
        }
        if (builder.memoryCache == null) {
            Context context2 = builder.context;
            int i = builder.memoryCacheSize;
            if (i == 0) {
                // One eighth of the app's memory class, using the large class when the app requests a large heap
                ActivityManager am = (ActivityManager) context2.getSystemService(Context.ACTIVITY_SERVICE);
                int memoryClass = am.getMemoryClass();
                if (Build.VERSION.SDK_INT >= 11 && (context2.getApplicationInfo().flags & 1048576) != 0) {
                    memoryClass = am.getLargeMemoryClass();
                }
                // For example, a memory class of 64 gives 64 * 1048576 / 8 = 8388608 bytes.
                i = (1048576 * memoryClass) / 8;
            }
            builder.memoryCache = new SizeLimitedCache(i);
        }
        if (builder.checkedMemoryCache) {
            builder.memoryCache = new CheckedMemoryCache(builder.memoryCache, new CacheCallback());
        }
        if (builder.imageDownloader == null) {
            builder.imageDownloader = new ImageDownloader(builder.context);
        }
        if (builder.imageDecoder == null) {
            builder.imageDecoder = new ImageDecoder(builder.loggingEnabled);
        }
        if (builder.imageOptions == null) {
            builder.imageOptions = new ImageLoadOptions.Builder().build();
        }
        // Must run last, because the configuration is constructed from the builder fields as they
        // stand here.
        imageLoader.init(new ImageLoaderConfiguration(builder));
    }

    public static int getColorCompat(Context context, int id) {
        if (Build.VERSION.SDK_INT >= 23) {
            // Context.getColor exists only from API 23. Older versions use the Resources variant.
            return context.getColor(id);
        } else {
            return context.getResources().getColor(id);
        }
    }

    public static boolean hasPermission(Context activity, String permission) {
        // Below API 23 permissions are granted at install time, so true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
        }
        return true;
    }

    public static void requestPermission(Activity activity, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The outcome arrives in onRequestPermissionsResult with request code 113. Below API
            // 23 nothing is requested.
            activity.requestPermissions(new String[]{permission}, 113);
        }
    }

    /**
     * Warms the cache without a callback, which AdIdTask tolerates.
     */
    public static void loadAdvertisingId(Context context) {
        fetchAdvertisingId(context, null);
    }

    /**
     * A non-empty cached id is handed to the callback at once. Otherwise a new lookup task starts,
     * and concurrent calls each start their own.
     */
    public static void fetchAdvertisingId(Context context, AdIdTask.AdIdCallback callback) {
        String adId = AdIdTask.advertisingId;
        if (TextUtils.isEmpty(adId)) {
            AdIdTask adIdTask = new AdIdTask(context, callback);
            adIdTask.execute();
        } else {
            if (callback != null)
                callback.onAdIdReceived(adId);
        }
    }

    /**
     * Probes by class name, so a missing Play Services ads dependency yields a dialog and false
     * instead of a class loading error later.
     */
    public static boolean checkAdsLibrary(Context context) {
        try {
            Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
        } catch (ClassNotFoundException cnfe) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle("Error!");
            alertDialog.setMessage("VeldaVex SDK requires Google Mobile Ads to be integrated. "
                    + "Following statement - compile 'com.google.android.gms:play-services-ads:x.x.x' -" +
                    " should be added to dependencies section in build.gradle");
            alertDialog.setPositiveButton("Ok", null);
            AlertDialog eDialog = alertDialog.create();
            // Showing the dialog can fail when the context cannot host one. The check still
            // returns false.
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
