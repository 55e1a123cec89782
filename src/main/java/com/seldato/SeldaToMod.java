package com.seldato;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

/**
 * One chop, whole tree.
 *
 * <p>Breaking a single log of a tree with an axe fells the whole tree, block by block
 * over the following ticks.
 */
@Mod(SeldaToMod.MODID)
public class SeldaToMod {

    public static final String MODID = "seldato";

    public SeldaToMod() {
        // COMMON config, read on the server side where the felling runs.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SeldaToConfig.SPEC);
    }
}
