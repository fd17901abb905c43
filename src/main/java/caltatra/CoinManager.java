/*
 * Keeps each player's coin balance in a concurrent in-memory map keyed by UUID, backed by a
 * pretty-printed JSON file under config. The static initializer loads the file the first time the
 * class is used. Every setCoins call, including the one inside addCoins, rewrites the whole map to
 * disk. Balances are clamped to zero or above on load, on set and on save. A failed load blocks
 * saving until a later load succeeds.
 */
package caltatra;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_3222;

public class CoinManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE_PATH = Path.of("config", "coin-systhem-player-coins.json");
    private static final Map<UUID, Integer> COINS = new ConcurrentHashMap<>();
    /**
     * Set while the file could not be read, so a save does not overwrite the balances it holds.
     */
    private static boolean loadFailed;

    static {
        load();
    }

    public static synchronized void load() {
        try {
            if (!Files.exists(FILE_PATH)) {
                Files.createDirectories(FILE_PATH.getParent());
                // Seeds an empty players object, so a first run goes through the same read and
                // parse path as an existing file.
                Files.writeString(FILE_PATH, "{\n  \"players\": {}\n}\n", StandardCharsets.UTF_8);
            }

            String json = Files.readString(FILE_PATH, StandardCharsets.UTF_8);
            JsonObject root = JsonParser.parseString(json).getAsJsonObject();

            // The map is cleared only after the file parsed, so a malformed file leaves the
            // previous balances in memory.
            COINS.clear();
            loadFailed = false;
            if (root.has("players") && root.get("players").isJsonObject()) {
                JsonObject players = root.getAsJsonObject("players");
                for (String key : players.keySet()) {
                    try {
                        UUID uuid = UUID.fromString(key);
                        // A negative stored value becomes 0, so -5 loads as 0. A key that is not a
                        // UUID, or a value that is not a number, skips only that entry.
                        int value = Math.max(0, players.get(key).getAsInt());
                        COINS.put(uuid, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            // Set on a missing or unparsable file, or one whose root is not an object, so that
            // save does not replace it with the partial map.
            loadFailed = true;
            e.printStackTrace();
        }
    }

    /**
     * Rewrites the whole file from the map. On failure, or while the file could not be loaded, the
     * in-memory balance still holds.
     */
    private static synchronized void save() {
        if (loadFailed) {
            return;
        }

        try {
            Files.createDirectories(FILE_PATH.getParent());
            JsonObject root = new JsonObject();
            JsonObject players = new JsonObject();

            for (Map.Entry<UUID, Integer> entry : COINS.entrySet()) {
                players.addProperty(entry.getKey().toString(), Math.max(0, entry.getValue()));
            }

            root.add("players", players);
            Files.writeString(FILE_PATH, GSON.toJson(root), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getCoins(class_3222 player) {
        // A player with no entry reads as 0 rather than null.
        return COINS.getOrDefault(player.method_5667(), 0);
    }

    public static void addCoins(class_3222 player, int amount) {
        int current = getCoins(player);
        // A negative amount withdraws. With 3 coins and -10, the sum -7 is stored as 0.
        setCoins(player, Math.max(0, current + amount));
    }

    public static void setCoins(class_3222 player, int amount) {
        // The balance is saved to disk right after each change, so the file stays in step with
        // memory unless the write fails.
        COINS.put(player.method_5667(), Math.max(0, amount));
        save();
    }
}
