// Stand-in for the game.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class Player extends LivingEntity {
    private final UUID id = UUID.randomUUID();
    private final Abilities abilities = new Abilities();
    public boolean spectator;
    public boolean sneaking;
    /**
     * Null until set, whereas the game returns an empty stack here, never null.
     */
    public ItemStack mainHand;

    public boolean m_5833_() {
        return spectator;
    }

    public boolean m_6047_() {
        return sneaking;
    }

    public ItemStack m_21205_() {
        return mainHand;
    }

    public UUID m_20148_() {
        return id;
    }

    public Abilities m_150110_() {
        return abilities;
    }
}
