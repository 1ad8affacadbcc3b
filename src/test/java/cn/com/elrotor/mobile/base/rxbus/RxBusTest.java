package cn.com.elrotor.mobile.base.rxbus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RxBusTest {
    private final List<Object> received = new ArrayList<>();

    @Subscribe
    public void onText(String text) {
        received.add(text);
    }

    @Subscribe
    public void onNumber(Integer number) {
        received.add(number);
    }

    @Test
    public void boundMethodsGetEventsOfTheirTypeUntilUnbound() {
        RxBus.getDefault().register(this);
        RxBus.getDefault().post("news");
        RxBus.getDefault().post(7);
        RxBus.getDefault().post(1.5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("news", 7), received);

        RxBus.getDefault().unregister(this);
        RxBus.getDefault().post("late");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("news", 7), received);
    }
}
