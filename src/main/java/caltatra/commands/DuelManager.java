/*
 * Keeps duel invites and running duels in two static concurrent maps. sendInvite files a stake
 * under the invited player's UUID. acceptDuel checks that the challenger is still online, that
 * neither side is already duelling and that both can still cover the stake; it then takes the
 * stake from each and stores one Duel under both UUIDs. onPlayerDeath ends that duel and pays
 * twice the stake to the other player. Command methods return 1 on success and 0 on refusal, and
 * refusals are sent to the caller as chat.
 */
package caltatra.commands;

import caltatra.CoinManager;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Duel invites and running duels, kept in memory only. Each stake is taken when the duel starts,
 * and the survivor gets both.
 */
public class DuelManager {
    /**
     * Keeps the challenger object seen at invite time; acceptDuel resolves it again by UUID before
     * using it.
     */
    private record Invite(class_3222 challenger, int coins) {
    }

    /**
     * first is the challenger and second the player who accepted; coins is the stake each one
     * paid.
     */
    private record Duel(class_3222 first, class_3222 second, int coins) {
    }

    /** Keyed by the invited player's UUID; a newer invite replaces the older one. */
    private static final Map<UUID, Invite> INVITES = new ConcurrentHashMap<>();
    /** Both players of a running duel are keys of the same duel. */
    private static final Map<UUID, Duel> DUELS = new ConcurrentHashMap<>();

    public static void sendInvite(class_3222 challenger, class_3222 target, int coins) {
        // Overwrites any pending invite for the target, so only the latest challenger can be
        // accepted.
        INVITES.put(target.method_5667(), new Invite(challenger, coins));
    }

    public static int acceptDuel(class_3222 player, MinecraftServer server) {
        Invite invite = INVITES.get(player.method_5667());
        if (invite == null) {
            return refuse(player, "You have no pending duel invite.");
        }

        // The name comes from the stored object, so the refusal below can still name a challenger
        // who has left.
        String challengerName = invite.challenger().method_5477().getString();
        // A null here is reported as "no longer online" and drops the invite, since it can never
        // be accepted.
        class_3222 challenger = server.method_3760().method_14602(invite.challenger().method_5667());
        if (challenger == null) {
            INVITES.remove(player.method_5667());
            return refuse(player, challengerName + " is no longer online.");
        }

        // The other refusals below leave the invite pending, so the player can accept it later
        // once the obstacle is gone.
        if (DUELS.containsKey(player.method_5667())) {
            return refuse(player, "You are already in a duel.");
        }
        if (DUELS.containsKey(challenger.method_5667())) {
            return refuse(player, challengerName + " is already in a duel.");
        }

        // Balances are checked again, since they may have changed since the invite was sent.
        int coins = invite.coins();
        if (CoinManager.getCoins(player) < coins) {
            return refuse(player, "Not enough coins. You only have " + CoinManager.getCoins(player) + ".");
        }
        if (CoinManager.getCoins(challenger) < coins) {
            return refuse(player, challengerName + " does not have enough coins for this duel.");
        }

        // Removed only after every check has passed, so nothing is changed on a refusal.
        INVITES.remove(player.method_5667());
        // Both stakes leave the balances now. For example, 100 each with a stake of 40 leaves 60
        // each, and the winner later gets 80.
        CoinManager.addCoins(challenger, -coins);
        CoinManager.addCoins(player, -coins);
        Duel duel = new Duel(challenger, player, coins);
        // Stored under both UUIDs so either player's death finds the duel, and both count as busy
        // for new accepts.
        DUELS.put(challenger.method_5667(), duel);
        DUELS.put(player.method_5667(), duel);

        class_2561 started = class_2561.method_43470("Duel started: " + challengerName + " vs " + player.method_5477().getString()
                + " for " + coins + " coins each. The survivor takes " + 2 * coins + ".");
        challenger.method_64398(started);
        player.method_64398(started);
        return 1;
    }

    public static int declineDuel(class_3222 player, MinecraftServer server) {
        Invite invite = INVITES.remove(player.method_5667());
        if (invite == null) {
            return refuse(player, "You have no pending duel invite.");
        }

        class_3222 challenger = server.method_3760().method_14602(invite.challenger().method_5667());
        if (challenger != null) {
            challenger.method_64398(class_2561.method_43470(player.method_5477().getString() + " declined your duel."));
        }
        player.method_64398(class_2561.method_43470("Duel declined."));
        return 1;
    }

    /**
     * Called when a player dies. In a duel, the opponent survives and takes both stakes.
     */
    public static void onPlayerDeath(class_3222 player) {
        // Removing by the dead player's key both finds and ends the duel, so a second death cannot
        // pay out again.
        Duel duel = DUELS.remove(player.method_5667());
        if (duel == null) {
            return;
        }

        // If the dead player is the challenger, the accepter wins; otherwise the challenger does.
        class_3222 winner = duel.first().method_5667().equals(player.method_5667()) ? duel.second() : duel.first();
        // Without this the winner would stay mapped, be refused later duels and could trigger a
        // second payout on dying.
        DUELS.remove(winner.method_5667());
        CoinManager.addCoins(winner, 2 * duel.coins());

        class_2561 result = class_2561.method_43470(winner.method_5477().getString() + " won the duel against "
                + player.method_5477().getString() + " and takes " + 2 * duel.coins() + " coins.");
        winner.method_64398(result);
        player.method_64398(result);
    }

    /**
     * Returns 0 so callers can return it directly as the failed command result, against 1 on
     * success.
     */
    private static int refuse(class_3222 player, String message) {
        player.method_64398(class_2561.method_43470(message));
        return 0;
    }
}
