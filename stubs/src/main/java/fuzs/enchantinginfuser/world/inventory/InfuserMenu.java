// Stand-in for Enchanting Infuser's InfuserMenu: the player it serves and the enchantments it last offered.
package fuzs.enchantinginfuser.world.inventory;

import java.util.Map;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;

public class InfuserMenu {
	private final Player player;
	private Map<Enchantment, Integer> enchantments = Map.of();

	public InfuserMenu(Player player) {
		this.player = player;
	}

	public void setAndSyncEnchantments(Map<Enchantment, Integer> enchantments) {
		this.enchantments = enchantments;
	}

	public Map<Enchantment, Integer> getEnchantments() {
		return enchantments;
	}
}
