package cn.com.elrotor.mobile.common.rxbusevent;

// RxBus event: AI-refresh the visible list (the AI refresh button was tapped).
public class AiRefreshEvent {
}
