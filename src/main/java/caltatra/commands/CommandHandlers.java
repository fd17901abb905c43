/*
 * Registers the coin economy's chat commands on a Brigadier dispatcher and holds the helpers they
 * share. Each executor reads its arguments and runs guard checks, and each failed check reports an
 * error and returns 0. When the checks pass, the executor calls CoinManager, ShopManager,
 * ShopScreenHandler, MobRewardSelectionMenu, MobRewardManager, DeathCoinManager or DuelManager and
 * usually returns 1. Every admin command calls isAdminOrOwner before it reads any argument. Both
 * forms of /buy go through executeBuy, which sizes the order with getAvailableInventorySpace,
 * checks the price, gives the items through addPurchasedItems and only then takes the coins.
 */
package caltatra.commands;

import caltatra.CoinManager;
import caltatra.CoinSysthem;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.class_11560;
import net.minecraft.class_1297;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

/**
 * All members are static and nothing here creates an instance; register is the only public method,
 * and executeBuy is package-private, so other classes in caltatra.commands can reach it.
 */
public class CommandHandlers {
    /**
     * Only slots 0 to 35 are read when measuring free room for a purchase, so a slot with index 36
     * or above never adds to the count.
     */
    static final int MAIN_INVENTORY_SIZE = 36;

    /**
     * Each command is a literal root with argument nodes nested beneath it, and only the innermost
     * node has executes, so /addcoins with no arguments or with just a name has no executor.
     * Minimums declared through IntegerArgumentType are enforced by Brigadier during parsing,
     * before any lambda runs. Most executors return 1 when the action went through and 0 after
     * reporting an error; /duel accept and decline return DuelManager's value instead.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // /coins has no argument form, so a player can only see their own balance here and must
        // use /bal to see anyone else's.
        dispatcher.register(class_2170.method_9247("coins").executes(ctx -> {
            class_2168 source = ctx.getSource();
            // The caller comes from method_9207 with no method_9228 check first, unlike
            // /addshopitem, which tests the entity with instanceof.
            class_3222 p = source.method_9207();

            source.method_9226(
                    () -> class_2561.method_43470("You have " + CoinManager.getCoins(p) + " coins!"),
                    false
            );
            return 1;
        }));

        // /bal prints a header line and then one message per online player, highest balance first,
        // and has no permission check.
        dispatcher.register(class_2170.method_9247("bal").executes(ctx -> {
            class_2168 source = ctx.getSource();
            // The online list is copied into a new ArrayList, so the sort below reorders only the
            // copy and not the list that method_14571 returned.
            List<class_3222> players = new ArrayList<>(source.method_9211().method_3760().method_14571());
            // comparingInt on getCoins, reversed, puts the largest balance first; List.sort is
            // stable, so equal balances keep the copy's prior order. Example: A=5, B=20, C=5 sorts
            // to B, A, C.
            players.sort(Comparator.comparingInt(CoinManager::getCoins).reversed());

            source.method_9226(() -> class_2561.method_43470("Coin balances (online):"), false);

            for (class_3222 p : players) {
                // The message lambda needs an effectively final value, so each balance is read
                // again here into a local before the line is built.
                int coins = CoinManager.getCoins(p);
                source.method_9226(
                        () -> class_2561.method_43470("- " + p.method_5477().getString() + ": " + coins),
                        false
                );
            }

            return 1;
        }));

        // /coinhelp is open to every caller; sendCoinHelp itself decides whether to add the admin
        // lines.
        dispatcher.register(class_2170.method_9247("coinhelp").executes(ctx -> {
            sendCoinHelp(ctx.getSource());
            return 1;
        }));

        // /addcoins <player> <amount>: integer(1) makes Brigadier reject 0 and negative amounts
        // during parsing, so the executor only ever sees 1 or more.
        dispatcher.register(class_2170.method_9247("addcoins")
                .then(
                        class_2170.method_9244("player", StringArgumentType.word())
                                .then(
                                        class_2170.method_9244("amount", IntegerArgumentType.integer(1))
                                                .executes(ctx -> {
                                                    class_2168 source = ctx.getSource();

                                                    // Permission is checked first, so a caller without
                                                    // rights gets this error even when the player name
                                                    // is wrong.
                                                    if (!isAdminOrOwner(source)) {
                                                        source.method_9213(
                                                                class_2561.method_43470("You need admin/owner permissions for this.")
                                                        );
                                                        return 0;
                                                    }

                                                    // StringArgumentType.word() stops at the first
                                                    // space, so the name is one token, and it appears in
                                                    // the not-online message exactly as typed.
                                                    String playerName = StringArgumentType.getString(ctx, "player");

                                                    // The name is looked up through the server's
                                                    // method_3760; a null result ends the command with
                                                    // the not-online error before the amount is read.
                                                    class_3222 target = source.method_9211().method_3760().method_14566(playerName);

                                                    if (target == null) {
                                                        source.method_9213(
                                                                class_2561.method_43470("Player " + playerName + " is not online.")
                                                        );
                                                        return 0;
                                                    }

                                                    // The amount is read only after the target is found;
                                                    // parsing has already guaranteed it is at least 1.
                                                    int amount = IntegerArgumentType.getInteger(ctx, "amount");

                                                    // The reply reads the balance back from
                                                    // CoinManager.getCoins rather than adding the amount
                                                    // itself, so it shows whatever CoinManager holds
                                                    // after the call.
                                                    CoinManager.addCoins(target, amount);

                                                    source.method_9226(
                                                            () -> class_2561.method_43470(
                                                                    "+" + amount + " coins for " + target.method_5477().getString()
                                                                            + ". New: " + CoinManager.getCoins(target)
                                                            ),
                                                            true
                                                    );

                                                    return 1;
                                                })
                                )
                )
        );

        // /setcoins accepts 0 through integer(0), unlike /addcoins, so a balance can be cleared;
        // negative values are rejected during parsing.
        dispatcher.register(class_2170.method_9247("setcoins")
                .then(
                        class_2170.method_9244("player", StringArgumentType.word())
                                .then(
                                        class_2170.method_9244("amount", IntegerArgumentType.integer(0))
                                                .executes(ctx -> {
                                                    class_2168 source = ctx.getSource();

                                                    // Same order as /addcoins: the permission check,
                                                    // then the online lookup, then the amount, so a
                                                    // rejected call changes nothing.
                                                    if (!isAdminOrOwner(source)) {
                                                        source.method_9213(
                                                                class_2561.method_43470("You need admin/owner permissions for this.")
                                                        );
                                                        return 0;
                                                    }

                                                    String playerName = StringArgumentType.getString(ctx, "player");

                                                    class_3222 target = source.method_9211().method_3760().method_14566(playerName);

                                                    if (target == null) {
                                                        source.method_9213(
                                                                class_2561.method_43470("Player " + playerName + " is not online.")
                                                        );
                                                        return 0;
                                                    }

                                                    int amount = IntegerArgumentType.getInteger(ctx, "amount");

                                                    // The balance is overwritten rather than added to,
                                                    // and the reply repeats the requested amount instead
                                                    // of reading the balance back.
                                                    CoinManager.setCoins(target, amount);

                                                    source.method_9226(
                                                            () -> class_2561.method_43470(
                                                                    "Set " + target.method_5477().getString() + " coins to " + amount + "."
                                                            ),
                                                            true
                                                    );

                                                    return 1;
                                                })
                                )
                )
        );

        // /addshopitem <item> <buyamount> <sellamount>: both prices accept 0 and up. This command
        // writes no shop entry itself; it passes the id and both prices to
        // ShopScreenHandler.openCategorySelection, and its reply only asks the player to pick a
        // category.
        dispatcher.register(class_2170.method_9247("addshopitem")
                .then(
                        class_2170.method_9244("item", StringArgumentType.word())
                                .then(
                                        class_2170.method_9244("buyamount", IntegerArgumentType.integer(0))
                                                .then(
                                                        class_2170.method_9244("sellamount", IntegerArgumentType.integer(0))
                                                                .executes(ctx -> {
                                                                    class_2168 source = ctx.getSource();

                                                                    if (!isAdminOrOwner(source)) {
                                                                        source.method_9213(
                                                                                class_2561.method_43470("You need admin/owner permissions for this.")
                                                                        );
                                                                        return 0;
                                                                    }

                                                                    // The category menu is opened for a player, so the
                                                                    // source entity must be a class_3222; a source with
                                                                    // no entity passes isAdminOrOwner but fails this
                                                                    // instanceof test.
                                                                    class_1297 entity = source.method_9228();

                                                                    if (entity instanceof class_3222 p) {
                                                                        // The three arguments are read only after the caller
                                                                        // is known to be a player.
                                                                        String itemInput = StringArgumentType.getString(ctx, "item");
                                                                        int buyAmount = IntegerArgumentType.getInteger(ctx, "buyamount");
                                                                        int sellAmount = IntegerArgumentType.getInteger(ctx, "sellamount");

                                                                        // A null from resolveItemId ends the command with
                                                                        // the example hint, before any menu opens.
                                                                        class_2960 itemId = ShopManager.resolveItemId(itemInput);

                                                                        if (itemId == null) {
                                                                            source.method_9213(
                                                                                    class_2561.method_43470("Invalid item. Example: Diamond")
                                                                            );
                                                                            return 0;
                                                                        }

                                                                        // The id and both prices go to the menu exactly as
                                                                        // parsed.
                                                                        ShopScreenHandler.openCategorySelection(p, itemId, buyAmount, sellAmount);

                                                                        // Every message in this file that names a shop item
                                                                        // uses ShopCatalog.getDisplayName(itemId) rather
                                                                        // than the word the player typed.
                                                                        source.method_9226(
                                                                                () -> class_2561.method_43470(
                                                                                        "Choose a shop category for " + ShopCatalog.getDisplayName(itemId) + "."
                                                                                ),
                                                                                false
                                                                        );

                                                                        return 1;
                                                                    }

                                                                    // Reached by any admin source whose entity is not a
                                                                    // class_3222, including a source with no entity at
                                                                    // all.
                                                                    source.method_9213(
                                                                            class_2561.method_43470("Only players can choose a shop category.")
                                                                    );
                                                                    return 0;
                                                                })
                                                )
                                )
                )
        );

        // /removeshopitem <item> resolves the word to an id and then asks ShopManager to remove
        // it.
        dispatcher.register(class_2170.method_9247("removeshopitem")
                .then(
                        class_2170.method_9244("item", StringArgumentType.word())
                                .executes(ctx -> {
                                    class_2168 source = ctx.getSource();

                                    if (!isAdminOrOwner(source)) {
                                        source.method_9213(
                                                class_2561.method_43470("You need admin/owner permissions for this.")
                                        );
                                        return 0;
                                    }

                                    String itemInput = StringArgumentType.getString(ctx, "item");

                                    // Item words are resolved the same way in /addshopitem,
                                    // /removeshopitem, /setbuyprice, /setsellprice and /buy, so
                                    // all of them accept the same spellings.
                                    class_2960 itemId = ShopManager.resolveItemId(itemInput);

                                    if (itemId == null) {
                                        source.method_9213(
                                                class_2561.method_43470("Invalid item. Example: Diamond")
                                        );
                                        return 0;
                                    }

                                    // A false return from removeShopItem is reported as the item
                                    // not being in the shop, and the command returns 0.
                                    if (!ShopManager.removeShopItem(itemId)) {
                                        source.method_9213(
                                                class_2561.method_43470("This item is not in the shop.")
                                        );
                                        return 0;
                                    }

                                    // The second argument to method_9226 is true for most admin
                                    // changes in this file and false for the replies to player
                                    // commands.
                                    source.method_9226(
                                            () -> class_2561.method_43470("Removed " + ShopCatalog.getDisplayName(itemId) + " from the shop."),
                                            true
                                    );

                                    return 1;
                                })
                )
        );

        // /setbuyprice <item> <amount>: the price is 0 or more. Unlike /removeshopitem, this
        // command does not check whether the item is already listed before it calls setBuyPrice.
        dispatcher.register(class_2170.method_9247("setbuyprice")
                .then(
                        class_2170.method_9244("item", StringArgumentType.word())
                                .then(
                                        class_2170.method_9244("amount", IntegerArgumentType.integer(0))
                                                .executes(ctx -> {
                                                    class_2168 source = ctx.getSource();

                                                    if (!isAdminOrOwner(source)) {
                                                        source.method_9213(
                                                                class_2561.method_43470("You need admin/owner permissions for this.")
                                                        );
                                                        return 0;
                                                    }

                                                    String itemInput = StringArgumentType.getString(ctx, "item");
                                                    // The price is read before the id is resolved; the
                                                    // order does not matter because nothing is written
                                                    // until the id is valid.
                                                    int price = IntegerArgumentType.getInteger(ctx, "amount");

                                                    class_2960 itemId = ShopManager.resolveItemId(itemInput);

                                                    if (itemId == null) {
                                                        source.method_9213(
                                                                class_2561.method_43470("Invalid item. Example: Diamond")
                                                        );
                                                        return 0;
                                                    }

                                                    ShopManager.setBuyPrice(itemId, price);

                                                    source.method_9226(
                                                            () -> class_2561.method_43470(
                                                                    "Buy price set: " + ShopCatalog.getDisplayName(itemId) + " -> " + price + " coins"
                                                            ),
                                                            true
                                                    );

                                                    return 1;
                                                })
                                )
                )
        );

        // /setsellprice <item> <amount> follows the same steps as /setbuyprice but writes through
        // setSellPrice.
        dispatcher.register(class_2170.method_9247("setsellprice")
                .then(
                        class_2170.method_9244("item", StringArgumentType.word())
                                .then(
                                        class_2170.method_9244("amount", IntegerArgumentType.integer(0))
                                                .executes(ctx -> {
                                                    class_2168 source = ctx.getSource();

                                                    if (!isAdminOrOwner(source)) {
                                                        source.method_9213(
                                                                class_2561.method_43470("You need admin/owner permissions for this.")
                                                        );
                                                        return 0;
                                                    }

                                                    String itemInput = StringArgumentType.getString(ctx, "item");
                                                    int price = IntegerArgumentType.getInteger(ctx, "amount");

                                                    class_2960 itemId = ShopManager.resolveItemId(itemInput);

                                                    if (itemId == null) {
                                                        source.method_9213(
                                                                class_2561.method_43470("Invalid item. Example: Diamond")
                                                        );
                                                        return 0;
                                                    }

                                                    // executeBuy in this file reads ShopManager.getPrice
                                                    // and never reads a sell price.
                                                    ShopManager.setSellPrice(itemId, price);

                                                    source.method_9226(
                                                            () -> class_2561.method_43470(
                                                                    "Sell price set: " + ShopCatalog.getDisplayName(itemId) + " -> " + price + " coins"
                                                            ),
                                                            true
                                                    );

                                                    return 1;
                                                })
                                )
                )
        );

        // /shop has no permission check and opens the main shop screen for the caller through
        // ShopScreenHandler.openMain.
        dispatcher.register(class_2170.method_9247("shop").executes(ctx -> {
            class_2168 source = ctx.getSource();
            class_3222 player = source.method_9207();

            ShopScreenHandler.openMain(player);

            return 1;
        }));
        // /setmobrewards <amount>: the amount is 0 or more. The command writes no reward itself
        // and hands the amount to MobRewardSelectionMenu.open for the caller.
        dispatcher.register(class_2170.method_9247("setmobrewards")
                .then(
                        class_2170.method_9244("amount", IntegerArgumentType.integer(0))
                                .executes(ctx -> {
                                    class_2168 source = ctx.getSource();

                                    if (!isAdminOrOwner(source)) {
                                        source.method_9213(
                                                class_2561.method_43470("You need admin/owner permissions for this.")
                                        );
                                        return 0;
                                    }

                                    // The caller is read after the permission check, because a
                                    // source with no entity also gets past that check.
                                    class_3222 player = source.method_9207();
                                    int amount = IntegerArgumentType.getInteger(ctx, "amount");

                                    // The amount goes to the menu as parsed, and this command
                                    // sends no confirmation message of its own.
                                    MobRewardSelectionMenu.open(player, amount);

                                    return 1;
                                })
                )
        );
        // /setdeadcoins <number> sets how many coins a death costs; parsing allows 0 and up.
        dispatcher.register(class_2170.method_9247("setdeadcoins")
                .then(
                        class_2170.method_9244("number", IntegerArgumentType.integer(0))
                                .executes(ctx -> {
                                    class_2168 source = ctx.getSource();

                                    if (!isAdminOrOwner(source)) {
                                        source.method_9213(
                                                class_2561.method_43470("You need admin/owner permissions for this.")
                                        );
                                        return 0;
                                    }

                                    int amount = IntegerArgumentType.getInteger(ctx, "number");

                                    // setDeathCoins clamps the value at 0 and writes the config
                                    // file during the call, so DeathCoinManager.load reads the new
                                    // value back on a later start.
                                    DeathCoinManager.setDeathCoins(amount);

                                    source.method_9226(
                                            () -> class_2561.method_43470("Death coin loss set to " + amount + " coins."),
                                            true
                                    );

                                    return 1;
                                })
                )
        );

        // /mobrewards is open to every caller and lists the stored reward table.
        dispatcher.register(class_2170.method_9247("mobrewards").executes(ctx -> {
            class_2168 source = ctx.getSource();
            // The map goes from key strings to coin amounts; this command only streams over it and
            // changes nothing in it.
            Map<String, Integer> rewards = MobRewardManager.getRewards();

            // An empty map prints the default of 0 coins and still returns 1, because listing
            // nothing is not an error.
            if (rewards.isEmpty()) {
                source.method_9226(
                        () -> class_2561.method_43470("No custom mob rewards set. Default is 0 coins."),
                        false
                );
                return 1;
            }

            source.method_9226(
                    () -> class_2561.method_43470("Custom mob rewards:"),
                    false
            );

            // Entries are sorted by key using String order, so the list is alphabetical by the raw
            // key text and stays the same between calls.
            rewards.entrySet().stream()
                    .sorted(Map.Entry.comparingByKey())
                    .forEach(entry -> {
                        // When method_12829 returns null for a key, the raw key string is shown;
                        // otherwise MobRewardManager.getDisplayName supplies the text.
                        class_2960 id = class_2960.method_12829(entry.getKey());
                        String display = id == null ? entry.getKey() : MobRewardManager.getDisplayName(id);

                        source.method_9226(
                                () -> class_2561.method_43470("- " + display + ": " + entry.getValue() + " coins"),
                                false
                        );
                    });

            return 1;
        }));

        // /buy has two forms: /buy <amount> <item>, where the amount must be at least 1, and /buy
        // <item>. Both pass the raw word to executeBuy, which does the resolving and all the
        // checks.
        dispatcher.register(class_2170.method_9247("buy")
                .then(
                        class_2170.method_9244("amount", IntegerArgumentType.integer(1))
                                .then(
                                        class_2170.method_9244("item", StringArgumentType.word())
                                                .executes(ctx -> {
                                                    class_2168 source = ctx.getSource();
                                                    class_3222 player = source.method_9207();

                                                    int amount = IntegerArgumentType.getInteger(ctx, "amount");
                                                    String itemInput = StringArgumentType.getString(ctx, "item");

                                                    return executeBuy(source, player, itemInput, amount);
                                                })
                                )
                )
                .then(
                        class_2170.method_9244("item", StringArgumentType.word())
                                .executes(ctx -> {
                                    class_2168 source = ctx.getSource();
                                    class_3222 player = source.method_9207();

                                    String itemInput = StringArgumentType.getString(ctx, "item");

                                    // The one-argument form always asks for exactly one unit.
                                    return executeBuy(source, player, itemInput, 1);
                                })
                )
        );
        // /pay <player> <amount> moves coins from the caller to another online player; the amount
        // must be at least 1.
        dispatcher.register(class_2170.method_9247("pay")
                .then(
                        class_2170.method_9244("player", StringArgumentType.word())
                                .then(
                                        class_2170.method_9244("amount", IntegerArgumentType.integer(1))
                                                .executes(ctx -> {
                                                    class_2168 source = ctx.getSource();
                                                    class_3222 sender = source.method_9207();

                                                    String targetName = StringArgumentType.getString(ctx, "player");
                                                    int amount = IntegerArgumentType.getInteger(ctx, "amount");

                                                    // A null lookup ends the transfer before either
                                                    // balance is read.
                                                    class_3222 target = source.method_9211().method_3760().method_14566(targetName);

                                                    if (target == null) {
                                                        source.method_9213(
                                                                class_2561.method_43470("Player " + targetName + " is not online.")
                                                        );
                                                        return 0;
                                                    }

                                                    // Paying yourself is refused; without this check the
                                                    // two addCoins calls below would cancel out and
                                                    // still send both messages.
                                                    if (target.equals(sender)) {
                                                        source.method_9213(
                                                                class_2561.method_43470("You cannot send coins to yourself.")
                                                        );
                                                        return 0;
                                                    }

                                                    // The balance must cover the whole amount, and equal
                                                    // is enough: a player with 10 can pay 10 and is left
                                                    // with 0.
                                                    if (CoinManager.getCoins(sender) < amount) {
                                                        source.method_9213(
                                                                class_2561.method_43470(
                                                                        "Not enough coins. You only have " + CoinManager.getCoins(sender) + "."
                                                                )
                                                        );
                                                        return 0;
                                                    }

                                                    // The sender is debited first and the target
                                                    // credited second, both through addCoins; negating
                                                    // amount cannot overflow because it is at least 1.
                                                    CoinManager.addCoins(sender, -amount);
                                                    CoinManager.addCoins(target, amount);

                                                    // The confirmations go straight to each player
                                                    // through method_64398 rather than through the
                                                    // command source, so the target is told even though
                                                    // they did not run the command.
                                                    sender.method_64398(
                                                            class_2561.method_43470(
                                                                    "You sent " + amount + " coins to " + target.method_5477().getString() + "."
                                                            )
                                                    );

                                                    target.method_64398(
                                                            class_2561.method_43470(
                                                                    "You received " + amount + " coins from " + sender.method_5477().getString() + "."
                                                            )
                                                    );

                                                    return 1;
                                                })
                                )
                )
        );

        // /duel has three branches: /duel <player> <coins> sends an invite, and the literals
        // accept and decline answer one.
        dispatcher.register(class_2170.method_9247("duel")
                .then(
                        class_2170.method_9244("player", StringArgumentType.word())
                                .then(
                                        class_2170.method_9244("coins", IntegerArgumentType.integer(1))
                                                .executes(ctx -> {
                                                    class_2168 source = ctx.getSource();
                                                    class_3222 challenger = source.method_9207();

                                                    String targetName = StringArgumentType.getString(ctx, "player");
                                                    // The stake is at least 1, enforced during parsing.
                                                    int coins = IntegerArgumentType.getInteger(ctx, "coins");

                                                    class_3222 target = source.method_9211().method_3760().method_14566(targetName);

                                                    if (target == null) {
                                                        source.method_9213(
                                                                class_2561.method_43470("Player " + targetName + " is not online.")
                                                        );
                                                        return 0;
                                                    }

                                                    // Challenging yourself is refused before any balance
                                                    // is read.
                                                    if (target.equals(challenger)) {
                                                        source.method_9213(
                                                                class_2561.method_43470("You cannot challenge yourself.")
                                                        );
                                                        return 0;
                                                    }

                                                    // The challenger must already hold the whole stake:
                                                    // a 50-coin duel needs at least 50.
                                                    if (CoinManager.getCoins(challenger) < coins) {
                                                        source.method_9213(
                                                                class_2561.method_43470(
                                                                        "Not enough coins. You only have " + CoinManager.getCoins(challenger) + "."
                                                                )
                                                        );
                                                        return 0;
                                                    }

                                                    // The target must also hold the stake when the
                                                    // invite is sent. The message uses the name as
                                                    // typed, not the name from method_5477. This branch
                                                    // moves no coins itself.
                                                    if (CoinManager.getCoins(target) < coins) {
                                                        source.method_9213(
                                                                class_2561.method_43470(
                                                                        targetName + " does not have enough coins for this duel."
                                                                )
                                                        );
                                                        return 0;
                                                    }

                                                    // The invite is registered with DuelManager before
                                                    // either player is notified.
                                                    DuelManager.sendInvite(challenger, target, coins);

                                                    challenger.method_64398(
                                                            class_2561.method_43470(
                                                                    "Duel invite sent to " + target.method_5477().getString() + " for " + coins + " coins."
                                                            )
                                                    );

                                                    target.method_64398(
                                                            class_2561.method_43470(
                                                                    challenger.method_5477().getString() + " challenged you to a duel for " + coins + " coins."
                                                            )
                                                    );

                                                    // The target is told both answer commands, which
                                                    // match the accept and decline literals registered
                                                    // below.
                                                    target.method_64398(
                                                            class_2561.method_43470("Type /duel accept or /duel decline.")
                                                    );

                                                    return 1;
                                                })
                                )
                )
                .then(
                        class_2170.method_9247("accept")
                                .executes(ctx -> {
                                    class_2168 source = ctx.getSource();
                                    class_3222 player = source.method_9207();

                                    // accept and decline return DuelManager's result directly, so
                                    // DuelManager decides whether these count as success. The
                                    // server from method_9211 is passed along with the player.
                                    return DuelManager.acceptDuel(player, source.method_9211());
                                })
                )
                .then(
                        class_2170.method_9247("decline")
                                .executes(ctx -> {
                                    class_2168 source = ctx.getSource();
                                    class_3222 player = source.method_9207();

                                    return DuelManager.declineDuel(player, source.method_9211());
                                })
                )
        );

        // The list of names is written by hand, so a new or renamed command has to be added here
        // as well as above.
        CoinSysthem.LOGGER.info("Registered commands: /coins, /bal, /coinhelp, /addcoins, /setcoins, /addshopitem, /removeshopitem, /setbuyprice, /setsellprice, /shop, /buy, /setmobrewards, /setdeadcoins, /mobrewards, /pay, /duel");
    }

    /**
     * The player lines are sent to every caller; the admin lines follow only when isAdminOrOwner
     * passes, and that check is done once, at the start.
     */
    private static void sendCoinHelp(class_2168 source) {
        boolean admin = isAdminOrOwner(source);

        // Each help line is a separate message, and the text is kept by hand, so it must be
        // updated whenever a command tree in register changes.
        source.method_9226(() -> class_2561.method_43470("Coin commands:"), false);
        source.method_9226(() -> class_2561.method_43470("/coins - Show your coins"), false);
        source.method_9226(() -> class_2561.method_43470("/bal - Show online coin balances"), false);
        source.method_9226(() -> class_2561.method_43470("/shop - Show shop prices"), false);
        source.method_9226(() -> class_2561.method_43470("/buy <amount> <item> - Buy an item"), false);
        source.method_9226(() -> class_2561.method_43470("/buy <item> - Buy one item"), false);
        source.method_9226(() -> class_2561.method_43470("/pay <player> <amount> - Send coins"), false);
        source.method_9226(() -> class_2561.method_43470("/duel <player> <coins> - Challenge a player"), false);
        source.method_9226(() -> class_2561.method_43470("/duel accept - Accept a duel"), false);
        source.method_9226(() -> class_2561.method_43470("/duel decline - Decline a duel"), false);
        source.method_9226(() -> class_2561.method_43470("/mobrewards - Show mob rewards"), false);
        source.method_9226(() -> class_2561.method_43470("/coinhelp - Show this help"), false);

        // Callers without admin rights stop here and never see the admin section.
        if (!admin) {
            return;
        }

        source.method_9226(() -> class_2561.method_43470("Admin commands:"), false);
        source.method_9226(() -> class_2561.method_43470("/addcoins <player> <amount> - Add coins"), false);
        source.method_9226(() -> class_2561.method_43470("/setcoins <player> <amount> - Set coins"), false);
        source.method_9226(() -> class_2561.method_43470("/addshopitem <item> <buyamount> <sellamount> - Add item and choose category"), false);
        source.method_9226(() -> class_2561.method_43470("/removeshopitem <item> - Remove item from shop"), false);
        source.method_9226(() -> class_2561.method_43470("/setbuyprice <item> <amount> - Set shop buy price"), false);
        source.method_9226(() -> class_2561.method_43470("/setsellprice <item> <amount> - Set shop sell price"), false);
        source.method_9226(() -> class_2561.method_43470("/setmobrewards <amount> - Open mob reward UI"), false);
        source.method_9226(() -> class_2561.method_43470("/setdeadcoins <number> - Set coins lost on death"), false);
    }

    /**
     * Buys up to amount units of the item named by itemInput for player and reports on source. The
     * checks run in this order: the id resolves, the id has a price, the item exists and is not
     * class_1802.field_8162, some inventory room is free, the total fits in an int, and the player
     * can pay. The items are added before the coins are taken. Returns 1 for a full or partial
     * purchase and 0 otherwise.
     */
    static int executeBuy(class_2168 source, class_3222 player, String itemInput, int amount) {
        class_2960 itemId = ShopManager.resolveItemId(itemInput);

        if (itemId == null) {
            source.method_9213(
                    class_2561.method_43470("Invalid item. Example: Diamond")
            );
            return 0;
        }

        // A null price is reported as the item not being in the shop.
        Integer unitPrice = ShopManager.getPrice(itemId);

        if (unitPrice == null) {
            source.method_9213(
                    class_2561.method_43470("This item is not in the shop.")
            );
            return 0;
        }

        // A null from getItem and the field_8162 item below are both rejected with the same
        // invalid-id message.
        class_1792 item = ShopManager.getItem(itemId);

        if (item == null) {
            source.method_9213(
                    class_2561.method_43470("Invalid item id.")
            );
            return 0;
        }

        if (item == class_1802.field_8162) {
            source.method_9213(
                    class_2561.method_43470("Invalid item id.")
            );
            return 0;
        }

        int availableSpace = getAvailableInventorySpace(player, item);
        // The order is cut down to the free room: asking for 100 with room for 68 buys 68, and the
        // partial-purchase message below explains the difference.
        int buyAmount = Math.min(amount, availableSpace);

        // No free room ends the command before any price check, and nothing is charged.
        if (buyAmount <= 0) {
            source.method_9213(
                    class_2561.method_43470(
                            "You could not buy any " + ShopCatalog.getDisplayName(itemId)
                                    + ". Please empty your inventory and buy it again if you still need more."
                    )
            );
            return 0;
        }

        // The product is computed in long so it cannot wrap: a unit price of 50,000,000 times 64
        // is 3,200,000,000, which is above Integer.MAX_VALUE (2,147,483,647), so the next check
        // refuses it.
        long totalPrice = (long) unitPrice * buyAmount;

        if (totalPrice > Integer.MAX_VALUE) {
            source.method_9213(
                    class_2561.method_43470("Total price is too high.")
            );
            return 0;
        }

        // The balance is compared with the long total, and an equal balance is enough.
        if (CoinManager.getCoins(player) < totalPrice) {
            source.method_9213(
                    class_2561.method_43470("Not enough coins. Total price: " + totalPrice)
            );
            return 0;
        }

        // The items are given before payment; if addPurchasedItems returns false, the command
        // replies "Inventory is full." and takes no coins.
        if (!addPurchasedItems(player, item, buyAmount)) {
            source.method_9213(
                    class_2561.method_43470("Inventory is full.")
            );
            return 0;
        }

        // The cast is exact because totalPrice is at most Integer.MAX_VALUE, so its negation fits
        // in an int.
        CoinManager.addCoins(player, (int) -totalPrice);

        // A partial purchase still returns 1, and its message gives both the number bought and the
        // total paid.
        if (buyAmount < amount) {
            source.method_9226(
                    () -> class_2561.method_43470(
                            "You could only buy " + buyAmount + "x " + ShopCatalog.getDisplayName(itemId)
                                    + ". Please empty your inventory and buy it again if you still need more. Paid "
                                    + totalPrice + " coins."
                    ),
                    false
            );
            return 1;
        }

        source.method_9226(
                () -> class_2561.method_43470(
                        "Bought: " + buyAmount + "x " + ShopCatalog.getDisplayName(itemId) + " for " + totalPrice + " coins."
                ),
                false
        );

        return 1;
    }

    /**
     * Counts how many more of the item fit in the first 36 slots. An empty slot adds max; a slot
     * that method_31577 finds equal to a plain stack of the item adds max minus its count, floored
     * at 0. For example, with max 64, one empty slot and one slot holding 60 give 64 + 4 = 68.
     */
    private static int getAvailableInventorySpace(class_3222 player, class_1792 item) {
        int available = 0;
        // The stack limit is read once from a fresh one-item stack, because every slot that counts
        // uses the same limit.
        int max = new class_1799(item).method_7914();

        for (int slot = 0; slot < MAIN_INVENTORY_SIZE; slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);

            if (stack.method_7960()) {
                available += max;
            } else if (class_1799.method_31577(stack, new class_1799(item))) {
                // A renamed or otherwise changed stack of the item takes none of the bought ones.
                // The floor keeps a slot whose count is above max from reducing the total.
                available += Math.max(0, max - stack.method_7947());
            }
        }

        return available;
    }

    /**
     * Gives amount units in stacks of at most max, so 150 units of an item whose limit is 64 go as
     * 64, 64 and 22. It returns false at the first stack that method_7394 rejects, without trying
     * the rest, and returns true once every stack has been accepted.
     */
    private static boolean addPurchasedItems(class_3222 player, class_1792 item, int amount) {
        // The limit comes from a fresh stack, the same way getAvailableInventorySpace reads it, so
        // both methods use the same per-stack size.
        int max = new class_1799(item).method_7914();
        int remaining = amount;

        // The loop runs ceil(amount / max) times; from executeBuy, amount is always above 0
        // because buyAmount was checked first.
        while (remaining > 0) {
            int count = Math.min(max, remaining);
            class_1799 stack = new class_1799(item, count);

            if (!player.method_31548().method_7394(stack)) {
                return false;
            }

            remaining -= count;
        }

        return true;
    }

    /**
     * Gates every admin command and the admin part of the help text. A source whose method_9228 is
     * null passes with no further check. For any other source, a class_11560 is built from the
     * player's method_5667 value and name string, and method_14569 on the server's player list
     * makes the decision.
     */
    private static boolean isAdminOrOwner(class_2168 source) {
        if (source.method_9228() == null) {
            return true;
        }

        try {
            // method_9207 is called inside the try, so any exception from it or from the profile
            // check falls into the catch.
            class_3222 player = source.method_9207();
            class_11560 profile = new class_11560(
                    player.method_5667(),
                    player.method_5477().getString()
            );

            return source.method_9211().method_3760().method_14569(profile);
        } catch (Exception e) {
            // The exception is printed and counted as a refusal, so this path never grants access.
            e.printStackTrace();
            return false;
        }
    }
}
