package com.seldato;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles the actual "one chop fells the whole tree" behaviour server side.
 *
 * <p>Whenever a player breaks a block that is part of the log block tag while
 * holding an {@link AxeItem}, the handler flood-fills every connected log (26-neighbourhood,
 * so diagonal / branching growth is handled). Leaves are gathered the same way, but only
 * starting from the freshly felled logs. The whole set is then removed on the server
 * thread over the following ticks, one block at a time.
 */
@Mod.EventBusSubscriber(modid = SeldaToMod.MODID)
public final class FellingHandler {

    /** The 26 direct neighbours around a block. */
    private static final List<BlockPos> NEIGHBORS = buildNeighbors();

    /**
     * Pending fellings, mutated only from the event handlers below. A job leaves the list once its
     * queue is drained.
     */
    private static final List<FellingJob> JOBS = new ArrayList<>();

    private FellingHandler() {
    }

    @SubscribeEvent
    public static void onLogBroken(BlockEvent.BreakEvent event) {
        LevelAccessor levelAccessor = event.getLevel();
        if (!(levelAccessor instanceof ServerLevel level) || levelAccessor.m_5776_()) {
            return;
        }
        Player player = event.getPlayer();
        if (player.m_5833_()) {
            return;
        }
        if (SeldaToConfig.SNEAK_DISABLES.get() && player.m_6047_()) {
            return;
        }

        ItemStack held = player.m_21205_();
        if (!(held.m_41720_() instanceof AxeItem)) {
            return;
        }
        BlockState brokenState = event.getState();
        if (!brokenState.m_204336_(BlockTags.f_13106_)) {
            return;
        }

        // Flood fill in every direction: a tree growing sideways out of the trunk
        // must not keep floating after the chop.
        List<BlockPos> logs = floodFill(level, event.getPos(), s -> s.m_204336_(BlockTags.f_13106_),
                SeldaToConfig.MAX_LOGS.get());

        List<BlockPos> leaves = new ArrayList<>();
        // Leaves are searched only around felled logs. A lone log has no other connected logs, so
        // it finds none and the chop stays vanilla.
        if (SeldaToConfig.BREAK_LEAVES.get() && !logs.isEmpty()) {
            for (BlockPos log : logs) {
                if (leaves.size() >= SeldaToConfig.MAX_LEAVES.get()) {
                    break;
                }
                // Natural (non persistent) leaves attached, directly or indirectly, to the
                // trunk. Persistent leaves are skipped.
                Predicate<BlockState> naturalLeaf = s -> s.m_60734_() instanceof LeavesBlock
                        && !s.m_61143_(LeavesBlock.f_54419_);
                // Each search gets only the remaining budget. New leaves never exceed that budget,
                // so the total stays at or below MAX_LEAVES.
                for (BlockPos leaf : floodFill(level, log, naturalLeaf,
                        SeldaToConfig.MAX_LEAVES.get() - leaves.size())) {
                    // Searches from neighbouring logs overlap heavily, so the same leaf is found
                    // many times.
                    if (!leaves.contains(leaf)) {
                        leaves.add(leaf);
                    }
                }
            }
        }

        // In practice this means logs is empty, since leaves are only gathered from logs.
        if (logs.isEmpty() && leaves.isEmpty()) {
            return;
        }

        // Bottom up order makes the tree look like it collapses from the base.
        logs.sort(Comparator.comparingInt(Vec3i::m_123342_));
        leaves.sort(Comparator.comparingInt(Vec3i::m_123342_));

        ArrayDeque<BlockPos> queue = new ArrayDeque<>(logs.size() + leaves.size());
        // Logs are queued before leaves, so the trunk falls first.
        queue.addAll(logs);
        queue.addAll(leaves);
        JOBS.add(new FellingJob(level, player.m_20148_(), queue));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || JOBS.isEmpty()) {
            return;
        }
        Iterator<FellingJob> jobs = JOBS.iterator();
        while (jobs.hasNext()) {
            FellingJob job = jobs.next();
            // Pre-decrement with a start value of 1 makes the first break happen on the first END
            // tick after the chop.
            if (--job.ticksUntilNextBreak > 0) {
                continue;
            }
            // The config allows 0. Clamping makes 0 behave like 1: one block per tick. With the
            // default 2, 256 logs take about 512 ticks, roughly 25.6 seconds.
            job.ticksUntilNextBreak = Math.max(1, SeldaToConfig.BREAK_DELAY_TICKS.get());

            while (!job.queue.isEmpty()) {
                BlockPos pos = job.queue.poll();
                BlockState state = job.level.m_8055_(pos);
                if (state.m_60795_()) {
                    // Already gone (player mining, explosion, ...); keep going instead of
                    // wasting a whole tick on nothing.
                    continue;
                }
                // The state was read before removal, so the log check still works after the block
                // is gone. Durability is charged only when the break reports success.
                if (job.level.m_46961_(pos, true) && state.m_204336_(BlockTags.f_13106_)) {
                    damageAxe(job);
                }
                // At most one break attempt per job per turn, even if it failed. Empty positions
                // do not use up the turn.
                break;
            }

            if (job.queue.isEmpty()) {
                jobs.remove();
            }
        }
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // JOBS is static and each job holds a ServerLevel, so jobs must not carry over into the
        // next server run in the same process.
        JOBS.clear();
    }

    private static void damageAxe(FellingJob job) {
        if (!SeldaToConfig.DAMAGE_TOOL.get()) {
            return;
        }
        // The player is looked up by UUID on every log. If they are offline, felling continues
        // without wear.
        ServerPlayer player = job.level.m_7654_().m_6846_().m_11259_(job.playerId);
        if (player == null || player.m_150110_().f_35937_) {
            return;
        }
        ItemStack held = player.m_21205_();
        // The player may have switched items since the chop. Only an axe held now is damaged.
        if (held.m_41720_() instanceof AxeItem) {
            held.m_41622_(1, player, p -> p.m_21190_(InteractionHand.MAIN_HAND));
        }
    }

    private static List<BlockPos> floodFill(ServerLevel level, BlockPos origin,
            Predicate<BlockState> matcher, int limit) {
        List<BlockPos> found = new ArrayList<>();
        // MAX_LEAVES may be 0, so a non-positive budget must yield an empty list, not one block.
        if (limit <= 0) {
            return found;
        }
        Set<BlockPos> visited = new HashSet<>();
        ArrayDeque<BlockPos> open = new ArrayDeque<>();
        open.add(origin);
        // The origin is marked visited but never added to the result. The block the player broke
        // is therefore not queued again; the event itself removes it.
        visited.add(origin);

        // Breadth-first, so the nearest matches are kept when the limit cuts the search short.
        while (!open.isEmpty() && found.size() < limit) {
            BlockPos current = open.poll();
            for (BlockPos offset : NEIGHBORS) {
                BlockPos next = current.m_7918_(offset.m_123341_(), offset.m_123342_(), offset.m_123343_());
                // A position that fails the first check is skipped without being marked visited.
                if (!level.m_46805_(next) || !visited.add(next)) {
                    continue;
                }
                BlockState state = level.m_8055_(next);
                if (matcher.test(state)) {
                    found.add(next);
                    open.add(next);
                    if (found.size() >= limit) {
                        return found;
                    }
                }
            }
        }
        return found;
    }

    private static List<BlockPos> buildNeighbors() {
        List<BlockPos> list = new ArrayList<>(26);
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    // Excludes only the centre: 27 − 1 = 26 offsets.
                    if ((x | y | z) != 0) {
                        list.add(new BlockPos(x, y, z));
                    }
                }
            }
        }
        return list;
    }

    private static final class FellingJob {
        final ServerLevel level;
        final UUID playerId;
        final ArrayDeque<BlockPos> queue;
        /**
         * 1 so the first break waits for the next tick.
         */
        int ticksUntilNextBreak = 1;

        FellingJob(ServerLevel level, UUID playerId, ArrayDeque<BlockPos> queue) {
            this.level = level;
            this.playerId = playerId;
            this.queue = queue;
        }
    }
}
