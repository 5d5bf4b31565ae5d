// Stand-in for io.rong.eventbus.EventBus (the EventBus 2 copy shipped in RongCloud's IM library), handing on to de.greenrobot:eventbus 2.4.0.
package io.rong.eventbus;

/**
 * The bus that the app's onEvent / onEventMainThread / onEventBackgroundThread / onEventAsync
 * subscribers register with. Every call goes to one de.greenrobot EventBus kept for this bus alone,
 * so it does not mix with de.greenrobot.event.EventBus.getDefault().
 */
public class EventBus {

    private static volatile EventBus defaultInstance;

    private final de.greenrobot.event.EventBus bus = new de.greenrobot.event.EventBus();

    public static EventBus getDefault() {
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventBus();
                }
            }
        }
        return defaultInstance;
    }

    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return bus.isRegistered(subscriber);
    }

    public synchronized void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public void post(Object event) {
        bus.post(event);
    }
}
