// Stand-in for the game.
package net.minecraft.world.item;

import java.util.function.Consumer;

import net.minecraft.world.entity.LivingEntity;

public class ItemStack {
    private Item item;
    private final int durability;
    public int damage;

    public ItemStack(Item item, int durability) {
        this.item = item;
        this.durability = durability;
    }

    public Item m_41720_() {
        return item;
    }

    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        // There is no creative-mode or Unbreaking check, unlike the game's method.
        damage += amount;
        if (damage >= durability) {
            item = null;
            onBroken.accept(entity);
        }
    }
}
