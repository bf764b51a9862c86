// Stand-in for Minecraft's BookModel: the enchanting-table book with lids, pages and two flipping pages.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import net.minecraft.client.model.geom.ModelPart;

public class BookModel {
	private final ModelPart root;
	private final ModelPart leftLid;
	private final ModelPart rightLid;
	private final ModelPart leftPages;
	private final ModelPart rightPages;
	private final ModelPart flipPage1;
	private final ModelPart flipPage2;

	public BookModel(ModelPart root) {
		this.root = root;
		this.leftLid = root.getChild("left_lid");
		this.rightLid = root.getChild("right_lid");
		this.leftPages = root.getChild("left_pages");
		this.rightPages = root.getChild("right_pages");
		this.flipPage1 = root.getChild("flip_page1");
		this.flipPage2 = root.getChild("flip_page2");
	}

	/**
	 * Returns the built part directly; Minecraft's returns a LayerDefinition that is baked later.
	 */
	public static ModelPart createBodyLayer() {
		Map<String, ModelPart> parts = new LinkedHashMap<>();
		parts.put("left_lid", part(0, 0, -6.0F, -5.0F, -0.005F, 6.0F, 10.0F, 0.005F, -1.0F, 0.0F));
		parts.put("right_lid", part(16, 0, 0.0F, -5.0F, -0.005F, 6.0F, 10.0F, 0.005F, 1.0F, 0.0F));
		parts.put("seam", part(12, 0, -1.0F, -5.0F, 0.0F, 2.0F, 10.0F, 0.005F, 0.0F, (float) Math.PI / 2.0F));
		parts.put("left_pages", part(0, 10, 0.0F, -4.0F, -0.99F, 5.0F, 8.0F, 1.0F, 0.0F, 0.0F));
		parts.put("right_pages", part(12, 10, 0.0F, -4.0F, -0.01F, 5.0F, 8.0F, 1.0F, 0.0F, 0.0F));
		parts.put("flip_page1", part(24, 10, 0.0F, -4.0F, 0.0F, 5.0F, 8.0F, 0.005F, 0.0F, 0.0F));
		parts.put("flip_page2", part(24, 10, 0.0F, -4.0F, 0.0F, 5.0F, 8.0F, 0.005F, 0.0F, 0.0F));
		return new ModelPart(List.of(), parts);
	}

	private static ModelPart part(int u, int v, float x, float y, float z, float w, float h, float d,
			float offsetZ, float yRot) {
		ModelPart part = new ModelPart(List.of(new ModelPart.Cube(u, v, x, y, z, w, h, d, 64.0F, 32.0F)), Map.of());
		part.z = offsetZ;
		part.yRot = yRot;
		return part;
	}

	public void m_102292_(float time, float rightPageFlip, float leftPageFlip, float bookOpen) {
		float open = ((float) Math.sin(time * 0.02F) * 0.1F + 1.25F) * bookOpen;
		leftLid.yRot = (float) Math.PI + open;
		rightLid.yRot = -open;
		leftPages.yRot = open;
		rightPages.yRot = -open;
		flipPage1.yRot = open - open * 2.0F * rightPageFlip;
		flipPage2.yRot = open - open * 2.0F * leftPageFlip;
		float shift = (float) Math.sin(open);
		leftPages.x = shift;
		rightPages.x = shift;
		flipPage1.x = shift;
		flipPage2.x = shift;
	}

	public void m_102316_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay,
			float red, float green, float blue, float alpha) {
		root.render(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
