// Stand-in for the game.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;

public class LivingEntity {
    public InteractionHand brokenHand;

    /**
     * Only records the hand and sends no break effect.
     */
    public void m_21190_(InteractionHand hand) {
        brokenHand = hand;
    }
}
