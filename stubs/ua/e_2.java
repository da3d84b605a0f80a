// Stand-in for Firebase Storage's ListResult (b = its items).
package ua;

import java.util.List;

public class e_2 {

    public final List<l_2> b;

    e_2(List<l_2> items) {
        this.b = items;
    }
}
