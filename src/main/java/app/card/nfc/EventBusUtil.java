package app.card.nfc;

/**
 * eventbus的一个简单封装
 */
public class EventBusUtil {

    /**
     * 注册
     */
    public static void register(Object subscriber) {
        o.b.a.c.c().k(subscriber);
    }

    /**
     * 发送消息
     */
    public static void post(Object event) {
        o.b.a.c.c().o(event);
    }

    /**
     * 解绑
     */
    public static void unregister(Object subscriber) {
        o.b.a.c.c().q(subscriber);
    }
}
