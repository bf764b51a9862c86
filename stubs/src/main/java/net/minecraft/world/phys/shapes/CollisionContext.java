// Stand-in for Minecraft's CollisionContext: who is asking for a block's shape.
package net.minecraft.world.phys.shapes;

/**
 * No methods here; Minecraft's CollisionContext has queries such as isDescending and empty.
 */
public interface CollisionContext {
}
