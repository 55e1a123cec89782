// Stand-in for the game.
package net.minecraft.world.entity.player;

public class Abilities {
    /** Instant build: creative mode. */
    public boolean f_35937_;
}
