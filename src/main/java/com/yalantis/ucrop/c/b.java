/*
 * Callback with two outcomes: the first a receives a bitmap, a c_2 value and two URIs, the second
 * an exception.
 */
package com.yalantis.ucrop.c;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yalantis.ucrop.d.c_2;

public interface b {

    void a(@NonNull Bitmap bitmap, @NonNull c_2 exifInfo, @NonNull Uri imageUri, @Nullable Uri extraUri);

    void a(@NonNull Exception t);

}
