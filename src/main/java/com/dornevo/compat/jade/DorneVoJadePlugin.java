/*
 * Shows the smelter machine's status in the Jade block tooltip. On the server, the block entity's
 * counters are copied into a tag. On the client, that tag is read back to build the tooltip lines,
 * so both halves must agree on the keys Stored, Required, Queued and Processing. A single enum
 * constant acts as both provider: it is registered for the block entity class on the common side
 * and for the block class on the client side, under one UID.
 */
package com.dornevo.compat.jade;

import com.dornevo.DorneVoBlock;
import com.dornevo.DorneVoBlockEntity;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;
import snownee.jade.api.config.IPluginConfig;

@WailaPlugin
public final class DorneVoJadePlugin implements IWailaPlugin {
    @Override
    public void register(IWailaCommonRegistration registration) {
        registration.registerBlockDataProvider(SmelterProvider.INSTANCE, DorneVoBlockEntity.class);
    }

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        registration.registerBlockComponent(SmelterProvider.INSTANCE, DorneVoBlock.class);
    }

    /**
     * One constant implements both provider interfaces, so the data it writes and the component
     * that reads it share the same UID.
     */
    private enum SmelterProvider implements IServerDataProvider<BlockAccessor>, IBlockComponentProvider {
        INSTANCE;

        private static final ResourceLocation UID = new ResourceLocation("enchantment_smelter", "machine_status");

        @Override
        public ResourceLocation getUid() {
            return UID;
        }

        @Override
        public void appendServerData(CompoundTag tag, BlockAccessor accessor) {
            // For any other block entity nothing is written. Reads of absent keys from a
            // CompoundTag give zero or false, so the tooltip then shows only a stored count of 0.
            if (accessor.getBlockEntity() instanceof DorneVoBlockEntity smelter) {
                tag.m_128356_("Stored", smelter.storedBottles());
                tag.m_128356_("Required", smelter.currentRequiredBottles());
                tag.m_128356_("Queued", smelter.pendingOutput());
                tag.m_128379_("Processing", smelter.isProcessing());
            }
        }

        @Override
        public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
            CompoundTag tag = accessor.getServerData();
            long stored = tag.m_128454_("Stored");
            long required = tag.m_128454_("Required");
            long queued = tag.m_128454_("Queued");

            tooltip.add(Component.m_237110_("jade.enchantment_smelter.stored", stored).m_130940_(ChatFormatting.AQUA));

            boolean processing = tag.m_128471_("Processing");
            // Processing wins over the bottle lines; the required, ready and waiting lines appear
            // only when idle with a nonzero requirement. Example: stored 3, required 5 shows
            // required 5 and waiting 2; stored 5 shows ready instead.
            if (processing) {
                tooltip.add(Component.m_237115_("jade.enchantment_smelter.processing").m_130940_(ChatFormatting.GOLD));
            } else if (required > 0) {
                tooltip.add(Component.m_237110_("jade.enchantment_smelter.required", required));
                if (stored >= required) {
                    tooltip.add(Component.m_237115_("jade.enchantment_smelter.ready").m_130940_(ChatFormatting.GREEN));
                } else {
                    tooltip.add(Component.m_237110_("jade.enchantment_smelter.waiting", required - stored).m_130940_(ChatFormatting.YELLOW));
                }
            }

            // The queued line is independent of the branch above and can follow either state.
            if (queued > 0) {
                tooltip.add(Component.m_237110_("jade.enchantment_smelter.queued", queued).m_130940_(ChatFormatting.LIGHT_PURPLE));
            }
        }
    }
}
