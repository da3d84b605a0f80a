// Stand-in for Play Billing's broadcast manager, under the short name (in this package) its caller
// uses: o0 = the Context, p0 = the receiver of the Play Store's broadcasts.
package androidx.appcompat.widget;

import android.content.Context;

import y1.g_2;
import y1.o_2;

public final class l_2 {

    public final Context o0;
    public final o_2 p0;

    public l_2(Context context, g_2 listener) {
        o0 = context;
        p0 = new o_2(listener);
    }
}
