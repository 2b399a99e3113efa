package bus;

import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * Keyed event channels. A relay hands each event to whoever observes its key on the
 * LiveEventBus, on the main thread.
 */
public final class EventBus {
    private EventBus() {
    }

    public static Relay getRelay(String key) {
        return new Relay(key);
    }

    public static boolean isEqual(int a, int b) {
        return a == b;
    }

    public static final class Relay {
        public final String key;

        public Relay(String key) {
            this.key = key;
        }

        public void accept(Object event) {
            LiveEventBus.get(key).post(event);
        }
    }
}
