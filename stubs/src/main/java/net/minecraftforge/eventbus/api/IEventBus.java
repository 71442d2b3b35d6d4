// Stand-in for Forge's IEventBus and its bus, which hands each posted event to the listeners that take its type.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public interface IEventBus {

    <T> void addListener(Consumer<T> listener);

    /** Registers the static {@link SubscribeEvent} methods of a class. */
    void register(Class<?> target);

    void post(Object event);

    final class Bus implements IEventBus {
        private final List<Consumer<Object>> listeners = new CopyOnWriteArrayList<>();

        /** A lambda does not tell its event type: the cast into it, right here, refuses the events of other types. */
        @Override
        @SuppressWarnings("unchecked")
        public <T> void addListener(Consumer<T> listener) {
            listeners.add(event -> {
                try {
                    listener.accept((T) event);
                } catch (ClassCastException e) {
                    if (!e.getStackTrace()[0].getClassName().startsWith(Bus.class.getName())) throw e;
                }
            });
        }

        @Override
        public void register(Class<?> target) {
            for (Method method : target.getMethods()) {
                if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
                    Class<?> type = method.getParameterTypes()[0];
                    listeners.add(event -> {
                        if (type.isInstance(event)) {
                            try {
                                method.invoke(null, event);
                            } catch (ReflectiveOperationException e) {
                                throw new IllegalStateException(e);
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void post(Object event) {
            listeners.forEach(listener -> listener.accept(event));
        }
    }
}
