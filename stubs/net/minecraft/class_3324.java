/* Stand-in for Minecraft (not part of the mod): only what the mod calls, under its intermediary names. */
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/** PlayerManager: the online players and the operators. */
public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();
    private final Set<UUID> operators = new HashSet<>();

    public List<class_3222> method_14571() {
        return players;
    }

    /** Null when no such player is online. */
    public class_3222 method_14566(String name) {
        for (class_3222 player : players) {
            if (player.method_5477().getString().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    public class_3222 method_14602(UUID id) {
        for (class_3222 player : players) {
            if (player.method_5667().equals(id)) {
                return player;
            }
        }
        return null;
    }

    public boolean method_14569(class_11560 player) {
        return operators.contains(player.comp_4422());
    }

    /** Stand-in only: the console's join. */
    public void join(class_3222 player, boolean operator) {
        players.add(player);
        if (operator) {
            operators.add(player.method_5667());
        }
    }
}
