// Stand-in for the game.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.level.BlockEvent;

public class ServerLevel implements LevelAccessor {
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        this.server = server;
    }

    @Override
    public boolean m_5776_() {
        return false;
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, BlockState.AIR);
    }

    public boolean m_46961_(BlockPos pos, boolean drop) {
        return blocks.remove(pos) != null;
    }

    public boolean m_46805_(BlockPos pos) {
        return pos.m_123342_() >= -64 && pos.m_123342_() < 320;
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    public void breakBlock(BlockPos pos, ServerPlayer player) {
        // Removal follows whatever the subscribers did, while in Forge a canceled break event
        // keeps the block.
        server.post(new BlockEvent.BreakEvent(this, pos, m_8055_(pos), player));
        m_46961_(pos, true);
    }
}
