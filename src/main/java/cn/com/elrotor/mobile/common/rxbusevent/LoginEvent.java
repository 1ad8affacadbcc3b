package cn.com.elrotor.mobile.common.rxbusevent;

// Posted when the signed-in user changes.
public class LoginEvent {
}
