// Stand-in for Minecraft's BlockEntityRendererProvider: builds a renderer from the baked model context.
package net.minecraft.client.renderer.blockentity;

import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.client.model.BookModel;
import net.minecraft.client.model.geom.*;
import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
	BlockEntityRenderer<T> create(Context context);

	class Context {
		/**
		 * Only the book layer resolves here; the real context bakes any registered layer.
		 */
		private static final Map<ModelLayerLocation, Supplier<ModelPart>> LAYERS =
				Map.of(ModelLayers.f_171271_, BookModel::createBodyLayer);

		public ModelPart m_173582_(ModelLayerLocation layer) {
			Supplier<ModelPart> definition = LAYERS.get(layer);
			if (definition == null) {
				throw new IllegalArgumentException("No model for layer " + layer);
			}
			return definition.get();
		}
	}
}
