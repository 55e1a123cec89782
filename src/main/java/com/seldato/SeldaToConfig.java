/*
 * Declares the mod's settings as a Forge config spec: the static initializer defines six values
 * inside a "general" section and then builds SPEC, which the mod constructor registers as a common
 * config. The felling handler reads these values through get() while handling a chop or a server
 * tick.
 */
package com.seldato;

import net.minecraftforge.common.ForgeConfigSpec;

public final class SeldaToConfig {

    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.BooleanValue SNEAK_DISABLES;
    public static final ForgeConfigSpec.BooleanValue DAMAGE_TOOL;
    public static final ForgeConfigSpec.IntValue MAX_LOGS;
    public static final ForgeConfigSpec.IntValue BREAK_DELAY_TICKS;
    public static final ForgeConfigSpec.BooleanValue BREAK_LEAVES;
    public static final ForgeConfigSpec.IntValue MAX_LEAVES;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        builder.comment("SeldaTo settings").push("general");

        SNEAK_DISABLES = builder
                .comment("When true, sneaking while chopping breaks only the single block (vanilla behaviour).")
                .define("sneakDisablesFelling", true);

        DAMAGE_TOOL = builder
                .comment("Each felled log costs 1 durability point of the axe being held.")
                .define("damageToolPerLog", true);

        MAX_LOGS = builder
                .comment("Maximum number of logs felled per chop (protection against huge trees / lag).")
                .defineInRange("maxLogs", 256, 1, 4096);

        // Zero is accepted here, but the tick handler raises any delay below 1 to 1, so 0 and 1
        // both break one block per tick.
        BREAK_DELAY_TICKS = builder
                .comment("Delay between two broken blocks in ticks (20 ticks = 1 second). Lower = faster fall.")
                .defineInRange("breakDelayTicks", 2, 0, 40);

        BREAK_LEAVES = builder
                .comment("Also break the leaves of the tree once the trunk is gone.")
                .define("breakLeaves", true);

        // With 0, the leaf flood fill returns an empty list immediately, so only logs are felled.
        MAX_LEAVES = builder
                .comment("Maximum number of leaf blocks broken per chop.")
                .defineInRange("maxLeaves", 512, 0, 4096);

        // pop closes "general" before build, so all six values sit in that section.
        builder.pop();
        SPEC = builder.build();
    }

    private SeldaToConfig() {
    }
}
