// Stand-in for the game.
package net.minecraft.server.players;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    public final Map<UUID, ServerPlayer> online = new HashMap<>();

    public ServerPlayer m_11259_(UUID id) {
        return online.get(id);
    }
}
