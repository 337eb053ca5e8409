/*
 * Holds the settings of one job: maximum width and height, compression format and quality, input
 * and output paths, and a c_2 value, all fixed by the constructor. It also keeps two URIs that
 * stay null until a(Uri) and b(Uri) set them, and c() and d() return them.
 */
package com.yalantis.ucrop.d;

import android.graphics.Bitmap;
import android.net.Uri;

public class b {
    private Bitmap.CompressFormat c;
    private int d;
    private String e;
    private String f;
    private c_2 g;
    private int a;
    private int b;
    private Uri h;
    private Uri i;

    /**
     * Field letters and getter letters differ: a and b hold maxWidth and maxHeight and are read
     * back through h() and i().
     */
    public b(int maxWidth, int maxHeight,
             Bitmap.CompressFormat compressFormat,
             int compressQuality,
             String inputPath,
             String outputPath,
             c_2 exifInfo){
        this.a = maxWidth;
        this.b = maxHeight;
        this.c = compressFormat;
        this.d = compressQuality;
        this.e = inputPath;
        this.f = outputPath;
        this.g = exifInfo;
    }

    public Bitmap.CompressFormat a() {
        return c;
    }

    public int b() {
        return d;
    }

    public Uri c() {
        return h;
    }

    public Uri d() {
        return i;
    }

    public c_2 e() {
        return g;
    }

    public String f() {
        return e;
    }

    public String g() {
        return f;
    }

    public int h() {
        return a;
    }

    public int i() {
        return b;
    }

    public void a(Uri resultUri) {
        this.h = resultUri;
    }

    public void b(Uri extraUri) {
        this.i = extraUri;
    }
}
