/*
 * Carries two mutable flags. The one-argument constructor sets hasMore to false.
 */
package cn.com.elrotor.mobile.common.rxbusevent;

// RxBus event: how the AI refresh button shows (enabled for the visible list; more to come).
public class AiRefreshButtonUpdateEvent {
    public boolean enabled;
    public boolean hasMore;

    public AiRefreshButtonUpdateEvent(boolean enabled) {
        this(enabled, false);
    }

    public AiRefreshButtonUpdateEvent(boolean enabled, boolean hasMore) {
        this.enabled = enabled;
        this.hasMore = hasMore;
    }
}
