/*
 * Static shortcuts onto the process-wide default EventBus, so an object registered through
 * register receives whatever post sends until unregister is called with it.
 */
package app.card.nfc;

import org.greenrobot.eventbus.EventBus;

/**
 * eventbus的一个简单封装
 */
public class EventBusUtil {

    /**
     * 注册
     */
    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    /**
     * 发送消息
     */
    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * 解绑
     */
    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
