/*
 * Drives the shop's chest screens through the shared TestServer console, where each test types
 * commands and clicks as its own players and checks the printed text. Before every test the shop
 * file is deleted and ShopManager reloaded. The tests cover buying and selling on a category page,
 * refused sales, a category split over two pages, and adding an item by clicking a category.
 */
package caltatra;

import static caltatra.TestServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import caltatra.commands.ShopCategory;
import caltatra.commands.ShopItem;
import caltatra.commands.ShopManager;

import java.nio.file.Files;

import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ShopScreenTest {
    @BeforeEach
    void defaultShop() throws Exception {
        // Deleting first means load cannot read entries saved by an earlier test's /setbuyprice or
        // /addshopitem.
        Files.deleteIfExists(ShopCommandsTest.SHOP_FILE);
        ShopManager.load();
    }

    @Test
    void clicksBuyAndSellFromACategoryPage() {
        run("join sue", "/setcoins sue 100", "sue: /shop");
        assertTrue(run("screen sue").contains("  0: 1x minecraft:grass_block \"Blocks\" | 2 items\n"));
        run("click sue 0");
        String page = run("screen sue");
        assertTrue(page.startsWith("[sue] screen \"Shop - Blocks\":\n  0: 1x minecraft:stone \"stone\" | Buy: 8 coins"
                + " | Sell: 2 coins | Left click: buy 1, right click: sell 1\n"), page);
        assertTrue(page.contains("  49: 1x minecraft:barrier \"Back\"\n"), page);

        // Worked balance: 100 coins minus 8 for the stone plus 2 for selling it back gives the 94
        // checked below, with an empty inventory again.
        assertEquals("[sue] Bought: 1x stone for 8 coins.\n", run("click sue 0 left"));
        assertEquals("[sue] Sold: 1x stone for 2 coins.\n", run("click sue 0 right"));
        assertEquals("[sue] You have 94 coins!\n[sue] inventory:\n", run("sue: /coins", "inv sue"));
    }

    @Test
    void sellIsRefusedForUnsellableOrMissingItems() {
        run("join sid", "/setbuyprice diamond 5", "sid: /shop", "click sid 0");
        // Slot 0 of this category page is stone, as the first test shows, and sid owns none.
        assertEquals("[sid] You have no stone to sell.\n", run("click sid 0 right"));
        assertEquals("[sid] This item cannot be sold.\n", run("click sid 2 right"));
    }

    @Test
    void aFullCategoryGetsASecondPage() {
        // Every spawn-egg id in the item registry gets a buy price of 1, so the category at slot 0
        // overflows one page.
        class_7923.field_41178.method_10235().stream().filter(id -> id.method_12832().endsWith("_spawn_egg"))
                .forEach(id -> run("/setbuyprice " + id.method_12832() + " 1"));
        run("join pia", "pia: /shop", "click pia 0");
        // Slots 45 and 53 are the two ends of the bottom row, holding the paging arrows.
        assertTrue(run("screen pia").contains("  53: 1x minecraft:arrow \"Next page\"\n"));
        run("click pia 53");
        String second = run("screen pia");
        assertTrue(second.contains("  45: 1x minecraft:arrow \"Previous page\"\n"), second);
        assertTrue(second.contains("  0: 1x minecraft:"), second);
    }

    @Test
    void addshopitemStoresTheEntryInTheClickedCategory() {
        run("join opal op", "join ned");
        // Only opal joined with op, so ned is refused before any screen opens.
        assertEquals("[ned] error: You need admin/owner permissions for this.\n", run("ned: /addshopitem diamond 40 15"));
        assertEquals("[opal] Choose a shop category for diamond.\n", run("opal: /addshopitem diamond 40 15"));
        assertTrue(run("screen opal").startsWith("[opal] screen \"Category for diamond\":\n"));
        // Slot 1 of the category picker is Combat, and the entry is stored with both prices.
        assertEquals("[opal] Added diamond to Combat (buy 40, sell 15).\n", run("click opal 1"));
        class_2960 diamond = class_2960.method_12829("diamond");
        assertEquals(new ShopItem(diamond, 40, 15, ShopCategory.COMBAT), ShopManager.getShopItem(diamond));
        // Picking a category also closes the screen.
        assertEquals("[opal] no screen open\n", run("screen opal"));
    }
}
