// Stand-in for Play Billing's internal empty immutable list under the short names its callers use (r0 = the empty list).
package k6;

import com.google.common.collect.ImmutableList;

public final class b_2 {

    @SuppressWarnings("rawtypes")
    public static final ImmutableList r0 = ImmutableList.of();

    private b_2() {
    }
}
