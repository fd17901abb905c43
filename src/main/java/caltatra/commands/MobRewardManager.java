package caltatra.commands;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2960;

/**
 * Coins a player gets for killing a mob, keyed by entity type id such as "minecraft:zombie", persisted
 * as {"rewards": {...}} in config/coin-systhem-mob-rewards.json. A mob with no entry gives 0.
 */
public class MobRewardManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE_PATH = Path.of("config", "coin-systhem-mob-rewards.json");
    private static final Map<String, Integer> REWARDS = new ConcurrentHashMap<>();
    /**
     * Set while the file could not be read, so a save does not overwrite the rewards it holds.
     */
    private static boolean loadFailed;

    static {
        load();
    }

    /**
     * A missing file is first written with an empty "rewards" object. Bad entries are skipped one
     * at a time, and negative values become 0.
     */
    public static synchronized void load() {
        try {
            if (!Files.exists(FILE_PATH)) {
                Files.createDirectories(FILE_PATH.getParent());
                Files.writeString(FILE_PATH, "{\n  \"rewards\": {}\n}\n", StandardCharsets.UTF_8);
            }

            JsonObject root = JsonParser.parseString(Files.readString(FILE_PATH, StandardCharsets.UTF_8)).getAsJsonObject();

            // Cleared only after the file has parsed, so a failed load keeps the rewards in memory.
            REWARDS.clear();
            loadFailed = false;
            if (root.has("rewards") && root.get("rewards").isJsonObject()) {
                JsonObject rewards = root.getAsJsonObject("rewards");
                for (String key : rewards.keySet()) {
                    try {
                        class_2960 id = class_2960.method_12829(key);
                        if (id != null) {
                            REWARDS.put(id.toString(), Math.max(0, rewards.get(key).getAsInt()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            loadFailed = true;
            e.printStackTrace();
        }
    }

    private static synchronized void save() {
        if (loadFailed) {
            return;
        }

        try {
            Files.createDirectories(FILE_PATH.getParent());
            JsonObject rewards = new JsonObject();
            REWARDS.forEach(rewards::addProperty);
            JsonObject root = new JsonObject();
            root.add("rewards", rewards);
            Files.writeString(FILE_PATH, GSON.toJson(root), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Map<String, Integer> getRewards() {
        return Collections.unmodifiableMap(REWARDS);
    }

    public static int getReward(class_2960 id) {
        return REWARDS.getOrDefault(id.toString(), 0);
    }

    /**
     * 0 removes the custom reward, so the mob is back at the default.
     */
    public static synchronized void setReward(class_2960 id, int amount) {
        if (amount > 0) {
            REWARDS.put(id.toString(), amount);
        } else {
            REWARDS.remove(id.toString());
        }
        save();
    }

    /**
     * The path after the colon, named as shop items are.
     */
    public static String getDisplayName(class_2960 id) {
        return ShopCatalog.getDisplayName(id);
    }
}
