/*
 * Exercises /buy, the price and removal commands, and how the shop and death-coin files load, each
 * test starting from a freshly loaded default shop.
 */
package caltatra;

import static caltatra.TestServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import caltatra.commands.DeathCoinManager;
import caltatra.commands.ShopCategory;
import caltatra.commands.ShopConfigManager;
import caltatra.commands.ShopItem;
import caltatra.commands.ShopManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_9334;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ShopCommandsTest {
    static final Path SHOP_FILE = Path.of("config", "coin-systhem-shop.json");

    /** Each test starts from the default shop. */
    @BeforeEach
    void defaultShop() throws Exception {
        // Removes anything an earlier test wrote, so load does not read it back.
        Files.deleteIfExists(SHOP_FILE);
        ShopManager.load();
    }

    @Test
    void buyTakesBothForms() {
        run("join bea", "/setcoins bea 100");
        // Two stone cost 16, so one costs 8.
        assertEquals("[bea] Bought: 2x stone for 16 coins.\n", run("bea: /buy 2 stone"));
        assertEquals("[bea] Bought: 1x oak_log for 16 coins.\n", run("bea: /buy oak_log"));
        // 100 - 16 - 16 = 68, with stone and oak log in the first two slots.
        assertEquals("[bea] You have 68 coins!\n[bea] inventory:\n  0: 2x minecraft:stone\n  1: 1x minecraft:oak_log\n",
                run("bea: /coins", "inv bea"));
    }

    @Test
    void buyIsCappedByFreeInventorySpace() {
        // 2240 dirt fills 35 stacks of 64, leaving one free slot.
        run("join cap", "/setcoins cap 10000", "give cap dirt 2240");
        // 100 stone is capped at 64 for one slot, which costs 64 × 8 = 512.
        assertEquals("[cap] You could only buy 64x stone. Please empty your inventory and buy it again if you still"
                + " need more. Paid 512 coins.\n", run("cap: /buy 100 stone"));
        assertEquals("[cap] error: You could not buy any stone. Please empty your inventory and buy it again if you"
                + " still need more.\n", run("cap: /buy stone"));
        // 10000 - 512.
        assertEquals("[cap] You have 9488 coins!\n", run("cap: /coins"));

        // A renamed stone does not stack with bought ones, so only the one empty slot is free.
        run("join ren", "/setcoins ren 1000", "give ren dirt 2176", "give ren stone");
        TestServer.player("ren").method_31548().method_5438(34).method_57379(class_9334.field_49631, class_2561.method_43470("Lucky"));
        assertEquals("[ren] You could only buy 64x stone. Please empty your inventory and buy it again if you still"
                + " need more. Paid 512 coins.\n", run("ren: /buy 100 stone"));
        // 1000 - 512; the renamed stone took none of the purchase.
        assertEquals("[ren] You have 488 coins!\n", run("ren: /coins"));
    }

    @Test
    void buyRefusesTooHighTotalsTooFewCoinsAndItemsOutsideTheShop() {
        run("join rich", "/setcoins rich 100", "/setbuyprice diamond 2000000000");
        // Two at 2,000,000,000 each exceeds the int range, so the order is refused as too high.
        assertEquals("[rich] error: Total price is too high.\n", run("rich: /buy 2 diamond"));
        assertEquals("[rich] error: Not enough coins. Total price: 2000000000\n", run("rich: /buy diamond"));
        // Emerald is a real item but has no shop entry, unlike the unknown id on the next line.
        assertEquals("[rich] error: This item is not in the shop.\n", run("rich: /buy emerald"));
        assertEquals("[rich] error: Invalid item. Example: Diamond\n", run("rich: /buy no_such_item"));
        // None of the refusals took coins.
        assertEquals("[rich] You have 100 coins!\n", run("rich: /coins"));
    }

    @Test
    void pricesAreSetAndItemsRemovedAndTheShopSurvivesAReload() {
        run("join ned");
        assertEquals("[ned] error: You need admin/owner permissions for this.\n", run("ned: /setbuyprice diamond 30"));
        assertEquals("[Server] Buy price set: diamond -> 30 coins\n", run("/setbuyprice diamond 30"));
        assertEquals("[Server] Sell price set: diamond -> 10 coins\n", run("/setsellprice diamond 10"));
        ShopManager.load();
        class_2960 diamond = class_2960.method_12829("diamond");
        // After the reload, diamond keeps both prices and sits in BLOCKS, since the commands above
        // gave no category.
        assertEquals(new ShopItem(diamond, 30, 10, ShopCategory.BLOCKS), ShopManager.getShopItem(diamond));

        assertEquals("[Server] Removed diamond from the shop.\n", run("/removeshopitem diamond"));
        // Removing an item that is already gone is an error.
        assertEquals("[Server] error: This item is not in the shop.\n", run("/removeshopitem diamond"));
        assertNull(ShopManager.getShopItem(diamond));
    }

    @Test
    void shopFileSkipsBadEntriesAndClampsPrices() throws Exception {
        Files.writeString(SHOP_FILE, "{\"minecraft:stone\": {");
        ShopManager.load();
        run("/setbuyprice diamond 5");
        // The truncated file stays as it was, because the failed load blocks the save.
        assertEquals("{\"minecraft:stone\": {", Files.readString(SHOP_FILE));

        // Expects the bow (text price), apple (not an object), the unknown item and the invalid
        // "Bad Id" to be skipped.
        Files.writeString(SHOP_FILE, "{\"minecraft:bow\": {\"buy\": \"lots\"}, \"minecraft:apple\": 5,"
                + " \"minecraft:stone\": {\"buy\": -3, \"sell\": 2, \"category\": \"food\"},"
                + " \"minecraft:no_such_item\": {\"buy\": 1}, \"Bad Id\": {\"buy\": 1}}");
        ShopManager.load();
        // Stone is kept, with buy -3 raised to 0 and category "food" read as FOOD.
        assertEquals(List.of(new ShopItem(class_2960.method_12829("stone"), 0, 2, ShopCategory.FOOD)),
                List.copyOf(ShopConfigManager.getItems()));
    }

    @Test
    void aliasResolvesLooseNames() {
        // Spaces and capitals in the name still resolve to the namespaced id.
        assertEquals(class_2960.method_12829("minecraft:oak_log"), ShopManager.resolveItemId("Oak Log"));
    }

    @Test
    void deathCoinsSurviveAReloadAndNeverGoNegative() throws Exception {
        assertEquals("[Server] Death coin loss set to 7 coins.\n", run("/setdeadcoins 7"));
        DeathCoinManager.load();
        assertEquals(7, DeathCoinManager.getDeathCoins());
        Files.writeString(Path.of("config", "coin-systhem-death-coins.json"), "{\"deathCoins\": -4}");
        DeathCoinManager.load();
        // A negative value in the file is read as 0.
        assertEquals(0, DeathCoinManager.getDeathCoins());
    }
}
