/*
 * Holds the shop's priced items in memory and mirrors them to a pretty-printed JSON file under
 * "config", in which each top-level key is an item id mapped to buy, sell and category. The class
 * loads the file when it initialises, and a missing file is first written with a fixed starter
 * list. The set and remove methods change the map and then call save, which rewrites the whole
 * file from the map in map order. Ids are checked with ShopManager.isValidItem on load and on each
 * upsert, and prices are clamped to zero or more. The mutating methods, load and save share one
 * class lock, but the read methods do not take it.
 */
package caltatra.commands;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2960;

public class ShopConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE_PATH = Path.of("config", "coin-systhem-shop.json");
    /**
     * Load stores each entry under its key exactly as written in the file, while getItem, upsert
     * and removeShopItem use itemId.toString(). Keys replaced through put keep their position, and
     * new ones go at the end.
     */
    private static final Map<String, ShopItem> ITEMS = new LinkedHashMap<>();
    /**
     * Set while the file could not be read, so a save does not overwrite the entries it holds.
     */
    private static boolean loadFailed;

    static {
        load();
    }

    public static synchronized void load() {
        try {
            ensureFileExists();
            String json = Files.readString(FILE_PATH, StandardCharsets.UTF_8);
            JsonObject root = JsonParser.parseString(json).getAsJsonObject();

            // Reached only after a successful read and parse, so a missing or unparseable file
            // keeps the previous entries. An entry that fails partway through is skipped, and the
            // save below removes it from the file.
            ITEMS.clear();
            loadFailed = false;

            for (String key : root.keySet()) {
                try {
                    class_2960 itemId = class_2960.method_12829(key);
                    // Keys that do not parse or that fail isValidItem are dropped, and the save at
                    // the end then removes them from the file.
                    if (itemId == null || !ShopManager.isValidItem(itemId)) {
                        continue;
                    }

                    // A value that is not a JSON object throws into the per-entry catch, so only
                    // that entry is lost.
                    JsonObject entry = root.getAsJsonObject(key);
                    // A missing price becomes 0 and a negative one is clamped, so "buy": -5 loads
                    // as 0, which ShopItem treats as not for sale. A non-numeric value throws into
                    // the per-entry catch.
                    int buy = entry.has("buy") ? Math.max(0, entry.get("buy").getAsInt()) : 0;
                    int sell = entry.has("sell") ? Math.max(0, entry.get("sell").getAsInt()) : 0;
                    // A missing category means blocks, and an unknown one also ends up as BLOCKS
                    // through byId.
                    String categoryId = entry.has("category") ? entry.get("category").getAsString() : "blocks";
                    ITEMS.put(key, new ShopItem(itemId, buy, sell, ShopCategory.byId(categoryId)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Writes the cleaned set straight back, so clamped prices, defaulted categories and
            // dropped entries are in the file right after loading.
            save();
        } catch (Exception e) {
            // The flag stays set until a later load gets past parsing. The map keeps whatever it
            // held before the failed attempt.
            loadFailed = true;
            e.printStackTrace();
        }
    }

    /**
     * Rewrites the whole file on every change. Write errors are only printed, and nothing is
     * written while the file could not be loaded, so the in-memory change stays even if the file is
     * not updated.
     */
    public static synchronized void save() {
        if (loadFailed) {
            return;
        }

        try {
            Files.createDirectories(FILE_PATH.getParent());
            JsonObject root = new JsonObject();
            for (ShopItem item : ITEMS.values()) {
                JsonObject entry = new JsonObject();
                // Clamped again, so a ShopItem built with a negative price is still written as 0.
                entry.addProperty("buy", Math.max(0, item.buyPrice()));
                entry.addProperty("sell", Math.max(0, item.sellPrice()));
                entry.addProperty("category", item.category().id());
                // The key comes from the stored itemId, not from the map key.
                root.add(item.itemId().toString(), entry);
            }
            Files.writeString(FILE_PATH, GSON.toJson(root), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Collection<ShopItem> getItems() {
        return Collections.unmodifiableCollection(ITEMS.values());
    }

    public static Map<String, ShopItem> getItemMap() {
        return Collections.unmodifiableMap(ITEMS);
    }

    public static ShopItem getItem(class_2960 itemId) {
        return itemId == null ? null : ITEMS.get(itemId.toString());
    }

    public static synchronized void setBuyPrice(class_2960 itemId, int price) {
        // Keeps the existing sell price and category, or uses 0 and BLOCKS for a new entry. For
        // example, a buy price of -10 on an item with sell 4 in FOOD stores buy 0, sell 4, FOOD.
        upsert(itemId, Math.max(0, price), getSellPrice(itemId), defaultCategory(itemId));
    }

    public static synchronized void setSellPrice(class_2960 itemId, int price) {
        // Mirror of setBuyPrice: the existing buy price and category are kept.
        upsert(itemId, getBuyPrice(itemId), Math.max(0, price), defaultCategory(itemId));
    }

    public static synchronized void setShopItem(class_2960 itemId, int buyPrice, int sellPrice, ShopCategory category) {
        // A null category is stored as BLOCKS.
        upsert(itemId, Math.max(0, buyPrice), Math.max(0, sellPrice), category == null ? ShopCategory.BLOCKS : category);
    }

    public static synchronized boolean removeShopItem(class_2960 itemId) {
        if (itemId == null) {
            return false;
        }

        // The file is saved only when an entry was actually removed. An unknown or null id returns
        // false and leaves the file untouched.
        ShopItem removed = ITEMS.remove(itemId.toString());
        if (removed == null) {
            return false;
        }

        save();
        return true;
    }

    private static int getBuyPrice(class_2960 itemId) {
        ShopItem existing = getItem(itemId);
        return existing == null ? 0 : existing.buyPrice();
    }

    private static int getSellPrice(class_2960 itemId) {
        ShopItem existing = getItem(itemId);
        return existing == null ? 0 : existing.sellPrice();
    }

    private static ShopCategory defaultCategory(class_2960 itemId) {
        ShopItem existing = getItem(itemId);
        return existing == null ? ShopCategory.BLOCKS : existing.category();
    }

    /**
     * Null or invalid ids are ignored without any signal to the caller. Otherwise the whole entry
     * is replaced and the file is rewritten.
     */
    private static void upsert(class_2960 itemId, int buy, int sell, ShopCategory category) {
        if (itemId == null || !ShopManager.isValidItem(itemId)) {
            return;
        }

        ITEMS.put(itemId.toString(), new ShopItem(itemId, buy, sell, category));
        save();
    }

    /**
     * Defaults are written only when the file is absent. An existing file that is empty or broken
     * is left in place, and load then fails on it.
     */
    private static void ensureFileExists() throws Exception {
        if (Files.exists(FILE_PATH)) {
            return;
        }

        Files.createDirectories(FILE_PATH.getParent());
        JsonObject root = new JsonObject();
        addDefault(root, "minecraft:stone", 8, 2, ShopCategory.BLOCKS);
        addDefault(root, "minecraft:oak_log", 16, 4, ShopCategory.BLOCKS);
        addDefault(root, "minecraft:diamond_sword", 500, 200, ShopCategory.COMBAT);
        addDefault(root, "minecraft:bow", 180, 60, ShopCategory.COMBAT);
        addDefault(root, "minecraft:cooked_beef", 12, 4, ShopCategory.FOOD);
        addDefault(root, "minecraft:golden_carrot", 40, 12, ShopCategory.FOOD);
        addDefault(root, "minecraft:diamond_pickaxe", 550, 220, ShopCategory.TOOLS);
        addDefault(root, "minecraft:wheat_seeds", 5, 1, ShopCategory.FARMING);
        addDefault(root, "minecraft:redstone", 20, 6, ShopCategory.REDSTONE);
        addDefault(root, "minecraft:nether_star", 5000, 1500, ShopCategory.BOSS_ITEMS);
        Files.writeString(FILE_PATH, GSON.toJson(root), StandardCharsets.UTF_8);
    }

    private static void addDefault(JsonObject root, String id, int buy, int sell, ShopCategory category) {
        JsonObject entry = new JsonObject();
        entry.addProperty("buy", buy);
        entry.addProperty("sell", sell);
        entry.addProperty("category", category.id());
        root.add(id, entry);
    }
}
