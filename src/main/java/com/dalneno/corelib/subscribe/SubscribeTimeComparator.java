/*
 * Orders subscriptions by subscribeTime, newest first. SubscribeDatabase passes it to
 * Collections.sort when it turns query rows into lists.
 */
package com.dalneno.corelib.subscribe;

import com.dalneno.corelib.model.Subscription;

import java.util.Comparator;

class SubscribeTimeComparator implements Comparator<Subscription> {
    final SubscribeDatabase database;

    SubscribeTimeComparator(SubscribeDatabase database) {
        this.database = database;
    }

    @Override
    public int compare(Subscription lhs, Subscription rhs) {
        return compareBySubscribeTime(lhs, rhs);
    }

    /**
     * 按照订阅时间大小比较，订阅时间小的比较大
     */
    public int compareBySubscribeTime(final Subscription lhs, final Subscription rhs) {
        // Equal times give 0. For example, lhs 5000 and rhs 2000 give -1, which places lhs first.
        int retVal = 0;
        if (lhs.subscribeTime > rhs.subscribeTime) {
            retVal = -1;
        } else if (lhs.subscribeTime < rhs.subscribeTime) {
            retVal = 1;
        }
        return retVal;
    }
}
