/*
 * Checks the felling handler end to end on a small tree through ChopExample: which blocks go after
 * a chop, in what order and at what tick, how the axe wears, and when only the chopped block goes.
 * Each test gets a fresh ChopExample, starts from default settings and ends with a stopped server.
 * It then changes settings through SeldaToConfig values and counts or lists the tick lines
 * recorded.
 */
package com.seldato;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FellingHandlerTest {
    /** A trunk, a branch joined only diagonally, natural leaves, a persistent leaf, a stone. */
    static final List<String> TREE = List.of("0 64 0 log", "0 65 0 log", "0 66 0 log", "1 67 1 log",
            "0 67 0 leaves", "1 68 1 leaves", "-1 66 0 persistent_leaves", "1 64 0 stone");
    static final BlockPos CHOP = new BlockPos(0, 66, 0);

    @TempDir
    Path dir;
    ChopExample world = new ChopExample(TREE, "axe");

    @BeforeEach
    void loadDefaults() throws IOException {
        // The temp file is new, so every value is missing and goes back to its default, undoing
        // settings an earlier test left in the static config.
        SeldaToConfig.SPEC.load(dir.resolve("defaults.toml"));
    }

    @AfterEach
    void stopServer() {
        // Ends any felling still pending, so it cannot run on into later tests.
        world.server.stop();
    }

    /** Answers how many blocks went in a chop at pos and 20 ticks. */
    static int fell(ChopExample world, BlockPos pos) {
        world.chop(pos);
        world.ticks(20);
        world.server.stop();
        // Only tick lines are in lines, since ChopExample.stop is not called, so the count is the
        // number of blocks gone, the chopped one included.
        return world.lines.size();
    }

    @Test
    void settingsComeFromTheRegisteredConfigFile() throws IOException {
        new SeldaToMod();
        Path file = dir.resolve("seldato-common.toml");
        ModLoadingContext.get().configs.get(ModConfig.Type.COMMON).load(file);
        String text = Files.readString(file);
        for (String line : List.of("[general]", "sneakDisablesFelling = true", "damageToolPerLog = true",
                "maxLogs = 256", "breakDelayTicks = 2", "breakLeaves = true", "maxLeaves = 512")) {
            assertTrue(text.contains(line), line);
        }
        Files.writeString(file, text.replace("breakLeaves = true", "breakLeaves = false"));
        SeldaToConfig.SPEC.load(file);
        assertEquals(4, fell(world, CHOP));
    }

    @Test
    void chopFellsLogsBottomUpThenNaturalLeaves() {
        fell(world, CHOP);
        // The chopped log goes at tick 0, then one block every two ticks from tick 1: logs from
        // the lowest up, the branch included, then natural leaves; three extra logs give wear 3,
        // and leaves give none.
        assertEquals("""
                tick 0: 0 66 0 log
                tick 1: 0 64 0 log
                tick 3: 0 65 0 log
                tick 5: 1 67 1 log
                tick 7: 0 67 0 leaves
                tick 9: 1 68 1 leaves
                axe wear: 3/59
                left: -1 66 0 persistent_leaves
                left: 1 64 0 stone
                """, world.stop());
    }

    @Test
    void wornOutAxeBreaksAndTheTreeStillFalls() {
        // Durability 2 against three extra logs: damage stops at 2 when the stack breaks, yet all
        // six blocks still go.
        world.player.mainHand = new ItemStack(new AxeItem(), 2);
        assertEquals(6, fell(world, CHOP));
        assertEquals(2, world.player.mainHand.damage);
    }

    @Test
    void pendingFellingsBreakOneStandingBlockEachEndTickUntilTheServerStops() {
        SeldaToConfig.BREAK_DELAY_TICKS.set(0);
        world.chop(CHOP);
        // This block is removed directly, with no break event, so ChopExample first logs it at
        // tick 1, where the handler breaks 0 65 0 instead; after the stop, twenty more ticks break
        // nothing.
        world.level.m_46961_(new BlockPos(0, 64, 0), true);
        world.ticks(2);
        world.server.stop();
        world.ticks(20);
        assertEquals(List.of("tick 0: 0 66 0 log", "tick 1: 0 64 0 log", "tick 1: 0 65 0 log",
                "tick 2: 1 67 1 log"), world.lines);
    }

    @Test
    void onlyTheBrokenBlockGoesWhenFellingIsOff() {
        assertEquals(1, fell(new ChopExample(TREE, "stick"), CHOP));
        assertEquals(1, fell(world, new BlockPos(0, 67, 0)));
        assertEquals(1, fell(new ChopExample(TREE, "axe", "spectator"), CHOP));
        assertEquals(1, fell(new ChopExample(TREE, "axe", "sneaking"), CHOP));
        assertEquals(1, fell(new ChopExample(List.of("0 66 0 log", "0 67 0 leaves"), "axe"), CHOP));
        // ServerLevel.m_46805_ is false from y 320 on, so the log above is not taken.
        assertEquals(1, fell(new ChopExample(List.of("0 319 0 log", "0 320 0 log"), "axe"), new BlockPos(0, 319, 0)));
        SeldaToConfig.SNEAK_DISABLES.set(false);
        assertEquals(6, fell(new ChopExample(TREE, "axe", "sneaking"), CHOP));
    }

    @Test
    void limitsKeepTheNearestLogsAndCapTheLeaves() {
        SeldaToConfig.MAX_LOGS.set(2);
        SeldaToConfig.MAX_LEAVES.set(1);
        fell(world, CHOP);
        // The two logs kept are one step from the chop, the diagonal included, while 0 64 0, two
        // below, stays; of the leaves only 0 67 0 goes.
        assertEquals(List.of("tick 0: 0 66 0 log", "tick 1: 0 65 0 log", "tick 3: 1 67 1 log",
                "tick 5: 0 67 0 leaves"), world.lines);
        SeldaToConfig.MAX_LOGS.set(256);
        SeldaToConfig.MAX_LEAVES.set(0);
        assertEquals(4, fell(new ChopExample(TREE, "axe"), CHOP));
    }

    @Test
    void axeIsNotWornWhenOffInCreativeOrOffline() {
        ChopExample creative = new ChopExample(TREE, "axe", "creative");
        ChopExample offline = new ChopExample(TREE, "axe");
        // The player list then finds no player under the holder's id.
        offline.server.m_6846_().online.clear();
        fell(creative, CHOP);
        fell(offline, CHOP);
        SeldaToConfig.DAMAGE_TOOL.set(false);
        fell(world, CHOP);
        for (ChopExample run : List.of(creative, offline, world)) {
            assertEquals(0, run.player.mainHand.damage);
        }
    }
}
