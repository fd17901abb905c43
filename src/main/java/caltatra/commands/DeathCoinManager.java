/*
 * Keeps the number of coins lost on death in a static field backed by a JSON file in the config
 * folder. The static block runs load on first use: it writes a default file if none exists, reads
 * deathCoins and clamps it at 0, then saves the value back. setDeathCoins clamps and saves at
 * once. The methods share the class lock, and errors are printed rather than thrown.
 */
package caltatra.commands;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class DeathCoinManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE_PATH = Path.of("config", "coin-systhem-death-coins.json");
    private static final int DEFAULT_DEATH_COINS = 50;

    /**
     * Stays at 50 if the file has no deathCoins key or if loading fails.
     */
    private static int deathCoins = DEFAULT_DEATH_COINS;

    static {
        load();
    }

    public static synchronized void load() {
        try {
            ensureFileExists();

            String json = Files.readString(FILE_PATH, StandardCharsets.UTF_8);
            JsonObject root = JsonParser.parseString(json).getAsJsonObject();

            if (root.has("deathCoins")) {
                // A negative value in the file becomes 0; for example, -5 is stored as 0.
                deathCoins = Math.max(0, root.get("deathCoins").getAsInt());
            }

            save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized int getDeathCoins() {
        return deathCoins;
    }

    public static synchronized void setDeathCoins(int amount) {
        deathCoins = Math.max(0, amount);
        save();
    }

    private static void ensureFileExists() throws Exception {
        if (Files.exists(FILE_PATH)) {
            return;
        }

        Files.createDirectories(FILE_PATH.getParent());

        JsonObject root = new JsonObject();
        root.addProperty("deathCoins", DEFAULT_DEATH_COINS);

        Files.writeString(FILE_PATH, GSON.toJson(root), StandardCharsets.UTF_8);
    }

    private static synchronized void save() {
        try {
            Files.createDirectories(FILE_PATH.getParent());

            JsonObject root = new JsonObject();
            root.addProperty("deathCoins", deathCoins);

            Files.writeString(FILE_PATH, GSON.toJson(root), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
