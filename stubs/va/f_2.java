// Stand-in for Firebase Storage's address helper (c = normalize: a gs:// address to a Uri).
package va;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class f_2 {

    private f_2() {
    }

    public static Uri c(String address) throws UnsupportedEncodingException {
        return Uri.parse(URLDecoder.decode(address, "UTF-8"));
    }
}
