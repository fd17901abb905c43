/*
 * Entry point for shop code: it turns typed item names into ids, checks ids against
 * class_7923.field_41178, and passes price changes and lookups through to ShopConfigManager. Name
 * resolution tries the ShopCatalog alias table first and then treats the input as an id, adding
 * the "minecraft" namespace when none is given. The price getters return null rather than 0 for a
 * trade that is switched off.
 */
package caltatra.commands;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ShopManager {
    static {
        // ShopConfigManager also loads in its own static initialiser and calls isValidItem here,
        // so the first use of either class can trigger more than one load.
        ShopConfigManager.load();
    }

    public static synchronized void load() {
        ShopConfigManager.load();
    }

    /**
     * Null or blank input gives null. For example, "Oak Log" is first tried as an alias, and the
     * aliased id wins if it passes isValidItem. Otherwise the input becomes "oak_log" and is
     * parsed as an id.
     */
    public static class_2960 resolveItemId(String input) {
        if (input == null || input.isBlank()) {
            return null;
        }

        // 1) Сначала проверяем алиасы (например oak_log -> minecraft:oak_log)
        class_2960 aliasResolved = ShopCatalog.resolveAlias(input);
        if (aliasResolved != null && isValidItem(aliasResolved)) {
            return aliasResolved;
        }

        // 2) Если алиас не найден, пробуем стандартный путь
        String raw = input.trim().toLowerCase().replace(' ', '_').replace('-', '_');
        class_2960 parsed = class_2960.method_12829(raw);
        // If parsing fails or the result has no colon, the input is retried under "minecraft:". If
        // that also fails, candidate is null and isValidItem rejects it.
        class_2960 candidate = (parsed != null && parsed.toString().contains(":"))
                ? parsed
                : class_2960.method_12829("minecraft:" + raw);

        return isValidItem(candidate) ? candidate : null;
    }

    /**
     * Sets the buy price only.
     */
    public static void setPrice(class_2960 itemId, int price) {
        setBuyPrice(itemId, price);
    }

    public static void setBuyPrice(class_2960 itemId, int price) {
        ShopConfigManager.setBuyPrice(itemId, price);
    }

    public static void setSellPrice(class_2960 itemId, int price) {
        ShopConfigManager.setSellPrice(itemId, price);
    }

    public static void setShopItem(class_2960 itemId, int buyPrice, int sellPrice, ShopCategory category) {
        ShopConfigManager.setShopItem(itemId, buyPrice, sellPrice, category);
    }

    public static boolean removeShopItem(class_2960 itemId) {
        return ShopConfigManager.removeShopItem(itemId);
    }

    public static Integer getPrice(class_2960 itemId) {
        ShopItem item = ShopConfigManager.getItem(itemId);
        // Returns null both for an item not in the shop and for one whose buy price is 0.
        return (item != null && item.canBuy()) ? item.buyPrice() : null;
    }

    public static Integer getSellPrice(class_2960 itemId) {
        ShopItem item = ShopConfigManager.getItem(itemId);
        return (item != null && item.canSell()) ? item.sellPrice() : null;
    }

    public static ShopItem getShopItem(class_2960 itemId) {
        return ShopConfigManager.getItem(itemId);
    }

    public static class_1792 getItem(class_2960 itemId) {
        // Reads straight from class_7923.field_41178 and is not limited to shop entries.
        return class_7923.field_41178.method_63535(itemId);
    }

    public static Map<String, Integer> getAllPrices() {
        Map<String, Integer> prices = new LinkedHashMap<>();
        // Unlike getPrice, entries with a buy price of 0 are included. The result is a copy in
        // ShopConfigManager's order.
        for (ShopItem item : ShopConfigManager.getItems()) {
            prices.put(item.itemId().toString(), item.buyPrice());
        }
        return Collections.unmodifiableMap(prices);
    }

    public static boolean isValidItem(class_2960 itemId) {
        // An id passes only if it is not null, is not the "minecraft:air" string, is accepted by
        // method_10250, and method_63535 returns something other than class_1802.field_8162.
        // ShopConfigManager relies on this on load and on every upsert.
        if (itemId == null || "minecraft:air".equals(itemId.toString())) {
            return false;
        }
        if (!class_7923.field_41178.method_10250(itemId)) {
            return false;
        }
        return class_7923.field_41178.method_63535(itemId) != class_1802.field_8162;
    }
}
