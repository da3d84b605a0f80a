// Stand-in for Play Billing's internal empty immutable list under the short names its callers use (r0 = the empty list).
package k6;

import java.util.Collections;

import playbilling.ImmutableList;

public final class b_2 {

    @SuppressWarnings("rawtypes")
    public static final ImmutableList r0 = ImmutableList.copyOf(Collections.emptyList());

    private b_2() {
    }
}
