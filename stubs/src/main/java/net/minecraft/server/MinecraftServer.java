// Stand-in for the game: the server, with Forge's event bus.
package net.minecraft.server;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.players.PlayerList;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class MinecraftServer {
    private final PlayerList players = new PlayerList();
    private final List<Method> subscribers = new ArrayList<>();

    public PlayerList m_6846_() {
        return players;
    }

    public void register(Class<?> type) {
        for (Method method : type.getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
                subscribers.add(method);
            }
        }
    }

    public void post(Object event) {
        for (Method method : subscribers) {
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(null, event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * A tick here only posts a START then an END tick event and updates no level, unlike the
     * game's server tick.
     */
    public void tick() {
        for (TickEvent.Phase phase : TickEvent.Phase.values()) {
            post(new TickEvent.ServerTickEvent(phase));
        }
    }

    public void stop() {
        post(new ServerStoppedEvent());
    }
}
