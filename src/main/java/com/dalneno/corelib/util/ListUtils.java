/*
 * A null-tolerant emptiness check, so callers need not test a collection for null first.
 */
package com.dalneno.corelib.util;

import java.util.Collection;

/**
 * Collection helpers.
 */
public class ListUtils {

    /** Whether the collection is non-null and holds at least one element. */
    public static boolean hasItems(Collection<?> items) {
        return items != null && !items.isEmpty();
    }
}
