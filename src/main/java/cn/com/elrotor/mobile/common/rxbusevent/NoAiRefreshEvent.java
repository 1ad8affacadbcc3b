package cn.com.elrotor.mobile.common.rxbusevent;

// RxBus event: every bound list goes to its top and refreshes.
public class NoAiRefreshEvent {
}
