/*
 * Resolves a content Uri to a file path by querying the MediaStore data column through the content
 * resolver, filtered by the optional selection and its arguments.
 */
package com.veldavex.sdk.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class FileUtils {

    public static String getFilePathFromUri(Context context, Uri fileUri, String selection,
                                            String[] selectionArgs) {
        final String column = MediaStore.Images.Media.DATA;
        final String[] projection = {column};
        String imagePath;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver()
                    .query(fileUri, projection, selection, selectionArgs, null);
            // Only the first row is read; a null cursor or an empty result gives null.
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the provider lacks the
                // column, and the finally block still closes the cursor.
                imagePath = cursor.getString(cursor.getColumnIndexOrThrow(column));
            } else {
                imagePath = null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return imagePath;
    }
}
