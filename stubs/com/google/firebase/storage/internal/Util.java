// Stand-in for Firebase Storage's address helper: normalize() turns a gs:// address into a Uri.
package com.google.firebase.storage.internal;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class Util {

    private Util() {
    }

    public static Uri normalize(String address) throws UnsupportedEncodingException {
        return Uri.parse(URLDecoder.decode(address, "UTF-8"));
    }
}
