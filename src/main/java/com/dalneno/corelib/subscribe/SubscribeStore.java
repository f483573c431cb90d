/*
 * Base type for subscription storage whose bodies are placeholders: getters return null, boolean
 * methods return false and add does nothing, so SubscribeDatabase overrides each of them.
 */
package com.dalneno.corelib.subscribe;

import com.dalneno.corelib.model.Subscription;

import java.util.List;

public class SubscribeStore {
    /**
     * Starts as null; SubscribeDatabase.getInstance assigns it on first use and returns it
     * afterwards.
     */
    protected static SubscribeStore instance;

    public List<Subscription> getAll() {
        return null;
    }

    public Subscription getByVideoId(String playId) {
        return null;
    }

    public List<Subscription> getByType(int type) {
        return null;
    }

    public void add(Subscription user) {
    }

    public boolean saveAll(List<Subscription> allUser) {
        return false;
    }

    public boolean isSubscribed(String playId) {
        return false;
    }

    public boolean removeByVideoId(String playId) {
        return false;
    }

    public boolean removeByUserId(String userId) {
        return false;
    }

    public boolean migrateLegacyDatabase() {
        return false;
    }
}
