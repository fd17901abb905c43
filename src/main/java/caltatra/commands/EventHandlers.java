package caltatra.commands;

import caltatra.CoinManager;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public class EventHandlers {
    /**
     * A dying player settles any duel first, then loses the death coins. Any other entity killed
     * by a player pays that player the reward for its type.
     */
    public static void onEntityDeath(class_1309 entity, class_1282 damageSource) {
        if (entity instanceof class_3222 player) {
            DuelManager.onPlayerDeath(player);

            // Never more than the player has, so the balance cannot go below 0.
            int lost = Math.min(CoinManager.getCoins(player), DeathCoinManager.getDeathCoins());
            if (lost > 0) {
                CoinManager.addCoins(player, -lost);
                player.method_64398(class_2561.method_43470("You lost " + lost + " coins for dying."));
            }
            return;
        }

        if (damageSource.method_5529() instanceof class_3222 killer) {
            class_2960 id = class_1299.method_5890(entity.method_5864());
            int reward = MobRewardManager.getReward(id);
            if (reward > 0) {
                CoinManager.addCoins(killer, reward);
                killer.method_64398(class_2561.method_43470("+" + reward + " coins for killing " + MobRewardManager.getDisplayName(id) + "."));
            }
        }
    }
}
