// Stand-in for Forge's event bus.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

public class EventBus {

    private record Listener(Object target, Method method) {}

    private final List<Listener> listeners = new ArrayList<>();
    private final List<Consumer<FMLCommonSetupEvent>> setupListeners = new ArrayList<>();

    public void register(Object target) {
        // A Class argument is scanned as an object, whereas Forge then registers its static
        // handlers.
        for (Method method : target.getClass().getMethods())
            if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterCount() == 1)
                listeners.add(new Listener(target, method));
    }

    /**
     * Forge's addListener accepts any event type; this one takes only setup events.
     */
    public void addListener(Consumer<FMLCommonSetupEvent> listener) {
        setupListeners.add(listener);
    }

    public void post(Object event) {
        if (event instanceof FMLCommonSetupEvent setup) setupListeners.forEach(l -> l.accept(setup));
        for (Listener listener : listeners) {
            if (!listener.method().getParameterTypes()[0].isInstance(event)) continue;
            try {
                listener.method().invoke(listener.target(), event);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
