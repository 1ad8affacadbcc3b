/*
 * Keeps one process-wide, ordered list of read ids without duplicates. Callers add to it or
 * replace it, and the AI refresh request reads a snapshot of it. Both methods lock on the class,
 * so updates and reads from different threads do not interleave.
 */
package com.evnedor.wxhn.newslist.newslistfragment.utils;

import java.util.ArrayList;

// The read dids seen on screen; AI refresh sends them so the server leaves those items out.
public class AiRefreshReadDidUtil {
    private static final ArrayList<String> readDids = new ArrayList<>();

    // append false starts the list over.
    public static synchronized void updateReadDids(ArrayList<String> ids, boolean append) {
        // Ids keep their first-seen order. For example, [a, b] updated with [b, c] and append true
        // becomes [a, b, c]; updated with [c] and append false, it becomes [c].
        if (!append) readDids.clear();
        for (String id : ids) {
            if (!readDids.contains(id)) readDids.add(id);
        }
    }

    public static synchronized ArrayList<String> getReadDids() {
        // Returns a copy, so callers can iterate it outside the lock while updates continue.
        return new ArrayList<>(readDids);
    }
}
