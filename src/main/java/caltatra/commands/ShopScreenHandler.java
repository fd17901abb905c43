package caltatra.commands;

import caltatra.CoinManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.minecraft.class_747;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

/**
 * Chest screens whose slots are buttons: a click runs the slot's action and never moves items into
 * or out of the chest. The shop pages live here; MobRewardSelectionMenu uses the same paging.
 */
public class ShopScreenHandler extends class_1707 {
    /** The slots above the bottom row of a 6-row page. */
    private static final int PAGE_SIZE = 45;

    /** What a click on a slot does. The button is 0 for a left click and 1 for a right click. */
    @FunctionalInterface
    interface ClickAction {
        void click(class_3222 player, int button);
    }

    /** One button: the stack it shows and what a click on it does. */
    record Entry(class_1799 stack, ClickAction action) {
    }

    private final ClickAction[] actions;

    private ShopScreenHandler(int syncId, class_1661 playerInventory, int rows) {
        super(rows == 6 ? class_3917.field_17327 : class_3917.field_17326, syncId, playerInventory, new class_1277(rows * 9), rows);
        actions = new ClickAction[rows * 9];
    }

    @Override
    public void method_7593(int slot, int button, class_1713 action, class_1657 player) {
        // Empty slots and slots outside the chest have no action, so a click there does nothing.
        if (slot >= 0 && slot < actions.length && actions[slot] != null && player instanceof class_3222 p) {
            actions[slot].click(p, button);
        }
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        return class_1799.field_8037;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return true;
    }

    private void set(int slot, Entry entry) {
        method_7629().method_5447(slot, entry.stack());
        actions[slot] = entry.action();
    }

    static class_1799 icon(class_1792 item, String name, String... lore) {
        class_1799 stack = new class_1799(item);
        stack.method_57379(class_9334.field_49631, class_2561.method_43470(name));
        stack.method_57379(class_9334.field_49632, new class_9290(Stream.of(lore).map(line -> (class_2561) class_2561.method_43470(line)).toList()));
        return stack;
    }

    private static void open(class_3222 player, String title, int rows, Consumer<ShopScreenHandler> fill) {
        player.method_17355(new class_747((syncId, playerInventory, p) -> {
            ShopScreenHandler handler = new ShopScreenHandler(syncId, playerInventory, rows);
            fill.accept(handler);
            return handler;
        }, class_2561.method_43470(title)));
    }

    /**
     * Opens one page of a 6-row screen: 45 entries, then previous / next buttons in the bottom row
     * when there are more, and a back button there when back is given.
     */
    static void openPaged(class_3222 player, String title, List<Entry> entries, int page, ClickAction back) {
        open(player, title, 6, handler -> {
            int first = page * PAGE_SIZE;
            for (int i = first; i < Math.min(entries.size(), first + PAGE_SIZE); i++) {
                handler.set(i - first, entries.get(i));
            }
            if (page > 0) {
                handler.set(PAGE_SIZE, new Entry(icon(class_1802.field_8107, "Previous page"),
                        (p, button) -> openPaged(p, title, entries, page - 1, back)));
            }
            if (back != null) {
                handler.set(PAGE_SIZE + 4, new Entry(icon(class_1802.field_8077, "Back"), back));
            }
            if (first + PAGE_SIZE < entries.size()) {
                handler.set(PAGE_SIZE + 8, new Entry(icon(class_1802.field_8107, "Next page"),
                        (p, button) -> openPaged(p, title, entries, page + 1, back)));
            }
        });
    }

    public static void openMain(class_3222 player) {
        openCategories(player, "Shop", ShopScreenHandler::openCategory);
    }

    /**
     * Nothing is stored until a category is clicked, so closing the screen adds nothing.
     */
    public static void openCategorySelection(class_3222 player, class_2960 itemId, int buyAmount, int sellAmount) {
        String name = ShopCatalog.getDisplayName(itemId);
        openCategories(player, "Category for " + name, (p, category) -> {
            ShopManager.setShopItem(itemId, buyAmount, sellAmount, category);
            p.method_64398(class_2561.method_43470("Added " + name + " to " + category.displayName().getString()
                    + " (buy " + buyAmount + ", sell " + sellAmount + ")."));
            p.method_7346();
        });
    }

    private static void openCategories(class_3222 player, String title, BiConsumer<class_3222, ShopCategory> onPick) {
        open(player, title, 3, handler -> {
            for (ShopCategory category : ShopCategory.values()) {
                handler.set(category.ordinal(), new Entry(
                        icon(category.icon(), category.displayName().getString(), itemsOf(category).size() + " items"),
                        (p, button) -> onPick.accept(p, category)));
            }
        });
    }

    private static void openCategory(class_3222 player, ShopCategory category) {
        List<Entry> entries = new ArrayList<>();
        for (ShopItem item : itemsOf(category)) {
            class_2960 id = item.itemId();
            class_1799 stack = icon(ShopManager.getItem(id), ShopCatalog.getDisplayName(id),
                    item.canBuy() ? "Buy: " + item.buyPrice() + " coins" : "Not for sale",
                    item.canSell() ? "Sell: " + item.sellPrice() + " coins" : "Cannot be sold",
                    "Left click: buy 1, right click: sell 1");
            entries.add(new Entry(stack, (p, button) -> {
                // A left click buys through the same path as /buy, so its checks and messages stay the same.
                if (button == 0) {
                    CommandHandlers.executeBuy(p.method_64396(), p, id.toString(), 1);
                } else if (button == 1) {
                    sellOne(p, id);
                }
            }));
        }
        openPaged(player, "Shop - " + category.displayName().getString(), entries, 0, (p, button) -> openMain(p));
    }

    private static List<ShopItem> itemsOf(ShopCategory category) {
        return ShopConfigManager.getItems().stream().filter(item -> item.category() == category).toList();
    }

    private static void sellOne(class_3222 player, class_2960 itemId) {
        String name = ShopCatalog.getDisplayName(itemId);
        Integer price = ShopManager.getSellPrice(itemId);

        if (price == null) {
            player.method_64398(class_2561.method_43470("This item cannot be sold."));
            return;
        }

        class_1792 item = ShopManager.getItem(itemId);
        // Selling takes items from the main inventory only, as buying fills it.
        for (int slot = 0; slot < CommandHandlers.MAIN_INVENTORY_SIZE; slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (stack.method_31574(item)) {
                stack.method_7934(1);
                CoinManager.addCoins(player, price);
                player.method_64398(class_2561.method_43470("Sold: 1x " + name + " for " + price + " coins."));
                return;
            }
        }

        player.method_64398(class_2561.method_43470("You have no " + name + " to sell."));
    }
}
