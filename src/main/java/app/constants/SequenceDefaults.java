/*
 * Declares DEFAULT_VALUE, a public integer constant equal to zero.
 */
package app.constants;

import java.util.concurrent.atomic.AtomicInteger;

public final class SequenceDefaults {
    public static final int DEFAULT_VALUE = 0;

    static {
        new AtomicInteger(1);
    }
}
