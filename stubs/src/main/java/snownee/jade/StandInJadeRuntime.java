// Stand-in for Jade's runtime: loads @WailaPlugin classes and builds a block's server data and tooltip lines.
package snownee.jade;

import java.util.*;
import mezz.jei.library.StandInJeiRuntime;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import snownee.jade.api.*;
import snownee.jade.api.config.IPluginConfig;

public final class StandInJadeRuntime implements IWailaCommonRegistration, IWailaClientRegistration, IPluginConfig {
	public record Tooltip(BlockAccessor accessor, List<Component> lines) {
	}

	private record Bound<P>(P provider, Class<?> type) {
	}

	private final List<IWailaPlugin> plugins = new ArrayList<>();
	private final List<Bound<IServerDataProvider<BlockAccessor>>> serverProviders = new ArrayList<>();
	private final List<Bound<IBlockComponentProvider>> blockComponents = new ArrayList<>();
	private final Set<ResourceLocation> disabled = new HashSet<>();

	public static StandInJadeRuntime load() {
		StandInJadeRuntime runtime = new StandInJadeRuntime();
		for (Class<?> type : StandInJeiRuntime.annotatedClasses(WailaPlugin.class)) {
			runtime.plugins.add((IWailaPlugin) StandInJeiRuntime.newInstance(type));
		}
		runtime.plugins.forEach(plugin -> plugin.register(runtime));
		// Here registerClient runs for every plug-in right after register, whereas Jade calls it
		// only on the client.
		runtime.plugins.forEach(plugin -> plugin.registerClient(runtime));
		return runtime;
	}

	@Override
	public void registerBlockDataProvider(IServerDataProvider<BlockAccessor> provider, Class<? extends BlockEntity> type) {
		serverProviders.add(new Bound<>(provider, type));
	}

	@Override
	public void registerBlockComponent(IBlockComponentProvider provider, Class<? extends Block> type) {
		blockComponents.add(new Bound<>(provider, type));
	}

	@Override
	public boolean get(ResourceLocation key) {
		return !disabled.contains(key);
	}

	public void setEnabled(ResourceLocation key, boolean enabled) {
		if (enabled) disabled.remove(key);
		else disabled.add(key);
	}

	public List<IWailaPlugin> plugins() {
		return plugins;
	}

	public Tooltip inspect(Level level, BlockPos pos, Player player) {
		BlockAccessor accessor = new BlockAccessor(level, player, pos, new CompoundTag());
		BlockEntity blockEntity = accessor.getBlockEntity();
		// Providers write straight into the accessor's tag in this process, whereas Jade gathers
		// server data on the server and sends it in a packet.
		for (Bound<IServerDataProvider<BlockAccessor>> bound : serverProviders) {
			if (bound.type().isInstance(blockEntity)) bound.provider().appendServerData(accessor.getServerData(), accessor);
		}
		List<Component> lines = new ArrayList<>();
		Block block = accessor.getBlock();
		for (Bound<IBlockComponentProvider> bound : blockComponents) {
			if (bound.type().isInstance(block) && get(bound.provider().getUid())) {
				bound.provider().appendTooltip(lines::add, accessor, this);
			}
		}
		return new Tooltip(accessor, lines);
	}
}
