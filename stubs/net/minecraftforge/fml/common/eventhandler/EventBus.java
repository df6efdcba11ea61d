/*
 * Forge's post returns whether the event was cancelled, and its register rejects handlers not
 * taking one Event; this stub does neither.
 */
package net.minecraftforge.fml.common.eventhandler;

// Stand-in for Forge's EventBus: register finds an object's @SubscribeEvent methods, post calls each of them
// whose parameter takes the event.

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {
    private final List<Object> targets = new ArrayList<Object>();
    private final List<Method> handlers = new ArrayList<Method>();

    public void register(Object target) {
        for (Method method : target.getClass().getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterTypes().length == 1) {
                targets.add(target);
                handlers.add(method);
            }
        }
    }

    public void post(Event event) {
        for (int i = 0; i < handlers.size(); i++) {
            if (handlers.get(i).getParameterTypes()[0].isInstance(event)) {
                try {
                    handlers.get(i).invoke(targets.get(i), event);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
