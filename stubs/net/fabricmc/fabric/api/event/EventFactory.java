/* Stand-in for Fabric API (not part of the mod): only what the mod calls, so it compiles and runs here. */
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class EventFactory {
    private EventFactory() {
    }

    public static <T> Event<T> createArrayBacked(Class<? super T> type, Function<T[], T> invokerFactory) {
        return new Event<T>() {
            private final List<T> listeners = new ArrayList<>();

            @Override
            @SuppressWarnings("unchecked")
            public T invoker() {
                return invokerFactory.apply(listeners.toArray((T[]) Array.newInstance(type, 0)));
            }

            @Override
            public void register(T listener) {
                listeners.add(listener);
            }
        };
    }
}
