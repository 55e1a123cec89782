/*
 * Drives the server through one chop so the felling handler's work can be watched tick by tick.
 * The constructor fills the level from lines of the form "x y z name", registers FellingHandler's
 * subscribers and puts an online player holding an axe or plain item of durability 59. chop posts
 * the break event and removes the block, and ticks advances the server; after each step noteGone
 * logs every listed block that is now air, with the current tick. stop then adds the tool's state
 * and the blocks left.
 */
package com.seldato;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

/** Example that plays the server: a player's chop, the ticks after it, then the stop. */
public final class ChopExample {
    /**
     * The four names a world line may end with; logs alone carry the f_13106_ tag, and the two
     * leaves differ only in their f_54419_ value.
     */
    static final Map<String, BlockState> STATES = Map.of(
            "log", new BlockState(new Block(BlockTags.f_13106_), Map.of()),
            "leaves", new BlockState(new LeavesBlock(), Map.of(LeavesBlock.f_54419_, false)),
            "persistent_leaves", new BlockState(new LeavesBlock(), Map.of(LeavesBlock.f_54419_, true)),
            "stone", new BlockState(new Block(), Map.of()));

    final MinecraftServer server = new MinecraftServer();
    final ServerLevel level = new ServerLevel(server);
    final ServerPlayer player = new ServerPlayer();
    final List<String> lines = new ArrayList<>();
    /**
     * Maps each position to its world line, in file order, for blocks not yet seen gone; a
     * repeated position keeps the later line at its first place.
     */
    private final Map<BlockPos, String> standing = new LinkedHashMap<>();
    private int tick;

    ChopExample(List<String> world, String item, String... flags) {
        // Must come before any chop, since posting reaches only the subscribers registered by
        // then.
        server.register(FellingHandler.class);
        for (String line : world) {
            String[] words = line.split(" ");
            level.blocks.put(pos(words, 0), STATES.get(words[3]));
            standing.put(pos(words, 0), line);
        }
        player.mainHand = new ItemStack(item.equals("axe") ? new AxeItem() : new Item(), 59);
        server.m_6846_().online.put(player.m_20148_(), player);
        List<String> on = List.of(flags);
        player.sneaking = on.contains("sneaking");
        player.spectator = on.contains("spectator");
        player.m_150110_().f_35937_ = on.contains("creative");
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 6) {
            System.out.println("usage: world-file x y z axe|item ticks [sneaking] [creative] [spectator]");
            return;
        }
        new SeldaToMod();
        ModLoadingContext.get().configs.get(ModConfig.Type.COMMON).load(Path.of("config/seldato-common.toml"));
        // The whole args array is passed as flags, so only the words sneaking, creative and
        // spectator in it take effect.
        ChopExample run = new ChopExample(Files.readAllLines(Path.of(args[0])), args[4], args);
        run.chop(pos(args, 1));
        run.ticks(Integer.parseInt(args[5]));
        System.out.print(run.stop());
    }

    static BlockPos pos(String[] words, int from) {
        return new BlockPos(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]),
                Integer.parseInt(words[from + 2]));
    }

    void chop(BlockPos pos) {
        level.breakBlock(pos, player);
        noteGone();
    }

    void ticks(int count) {
        for (int i = 0; i < count; i++) {
            tick++;
            server.tick();
            noteGone();
        }
    }

    /** Stops the server; answers the lines, the axe's wear and the blocks left. */
    String stop() {
        server.stop();
        lines.add(player.brokenHand != null ? "axe broke" : "axe wear: " + player.mainHand.damage + "/59");
        standing.values().forEach(block -> lines.add("left: " + block));
        return String.join("\n", lines) + "\n";
    }

    private void noteGone() {
        // lines.add always answers true, so removal rests only on the air test, and the && logs
        // only blocks found air; entries are checked in file order, so blocks gone in the same
        // tick are logged in that order.
        standing.entrySet().removeIf(block -> level.m_8055_(block.getKey()).m_60795_()
                && lines.add("tick " + tick + ": " + block.getValue()));
    }
}
