/*
 * Stand-in for the game's dedicated server and Fabric's loader (not part of the mod): it loads the mod from
 * fabric.mod.json as Fabric would, then reads console lines from standard input until "stop" and lets you type
 * as players.
 */
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1263;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7157;
import net.minecraft.class_7923;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

public class StandInServer {
    private static final String USAGE = "Usage: join <name> [op] | leave <name> | <name>: <command> | /<command>"
            + " | click <name> <slot> [left|right] | screen <name> | inv <name> | give <name> <item> [count]"
            + " | die <name> [by <killer>] | kill <entity> [by <name>] | stop";

    private final MinecraftServer server;
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public StandInServer(PrintStream out) throws ReflectiveOperationException {
        server = new MinecraftServer(out);
        // Each entrypoint must be a plain class name with a public no-argument constructor, unlike
        // Fabric's loader, which also accepts other entrypoint notations; any other form fails in
        // Class.forName here.
        JsonObject mod = JsonParser.parseReader(new InputStreamReader(
                StandInServer.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        // The game's client runs both kinds of entrypoint; a dedicated server only the main ones.
        for (JsonElement entrypoint : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitialize();
        }
        // The client entrypoints run here alongside the main ones, unlike Fabric's loader on a
        // dedicated server, which skips the client list.
        for (JsonElement entrypoint : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitializeClient();
        }
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157() { }, class_2170.class_5364.DEDICATED);
    }

    public static void main(String[] args) throws Exception {
        StandInServer console = new StandInServer(System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            console.handle(line.trim());
        }
    }

    /** Handles one console line. */
    public void handle(String line) {
        String[] words = line.split("\\s+");
        try {
            if (line.startsWith("/")) {
                execute(new class_2168(text -> server.out.println("[Server] " + text.getString()), null, server), line);
            } else if (words[0].endsWith(":")) {
                execute(player(words[0].substring(0, words[0].length() - 1)).method_64396(), line.substring(words[0].length()));
            } else {
                switch (words[0]) {
                    case "join" -> join(words[1], words.length > 2 && words[2].equals("op"));
                    case "leave" -> server.method_3760().method_14571().remove(player(words[1]));
                    case "click" -> click(player(words[1]), Integer.parseInt(words[2]), words.length > 3 && words[3].equals("right") ? 1 : 0);
                    case "screen" -> screen(player(words[1]));
                    case "inv" -> print("[" + words[1] + "] inventory:", player(words[1]).method_31548());
                    case "give" -> give(player(words[1]), words[2], words.length > 3 ? Integer.parseInt(words[3]) : 1);
                    // The death event fires at once, and the player takes no damage and drops
                    // nothing, unlike the game, where the event follows the entity's actual death.
                    case "die" -> ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(player(words[1]),
                            new class_1282(words.length > 3 ? player(words[3]) : null));
                    case "kill" -> kill(class_2960.method_12829(words[1]), words.length > 3 ? player(words[3]) : null);
                    default -> server.out.println(USAGE);
                }
            }
        } catch (IllegalStateException e) {
            server.out.println(e.getMessage());
        } catch (RuntimeException e) {
            server.out.println(USAGE);
        }
    }

    private void execute(class_2168 source, String command) {
        try {
            dispatcher.execute(command.trim().replaceFirst("^/", ""), source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
        }
    }

    public class_3222 player(String name) {
        class_3222 player = server.method_3760().method_14566(name);
        if (player == null) {
            throw new IllegalStateException(name + " is not online.");
        }
        return player;
    }

    private void join(String name, boolean operator) {
        if (server.method_3760().method_14566(name) != null) {
            throw new IllegalStateException(name + " is already online.");
        }
        server.method_3760().join(new class_3222(server, name), operator);
        server.out.println(name + " joined the game" + (operator ? " as an operator." : "."));
    }

    private class_1707 openScreen(class_3222 player) {
        if (!(player.field_7512 instanceof class_1707 handler)) {
            throw new IllegalStateException("[" + player.method_5477().getString() + "] no screen open");
        }
        return handler;
    }

    private void click(class_3222 player, int slot, int button) {
        openScreen(player).method_7593(slot, button, class_1713.field_7790, player);
    }

    private void screen(class_3222 player) {
        class_1707 handler = openScreen(player);
        print("[" + player.method_5477().getString() + "] screen \"" + player.screenTitle.getString() + "\":", handler.method_7629());
    }

    private void give(class_3222 player, String itemId, int count) {
        class_1792 item = class_7923.field_41178.method_63535(class_2960.method_12829(itemId));
        if (item == class_1802.field_8162) {
            throw new IllegalStateException("Unknown item " + itemId);
        }
        player.method_31548().method_7394(new class_1799(item, count));
    }

    private void kill(class_2960 type, class_3222 killer) {
        if (type == null) {
            throw new IllegalStateException("Invalid entity id");
        }
        // The mob exists only to be handed to the death event. It is never added to a world, and
        // it gets a new random UUID on each kill.
        class_1309 mob = new class_1309(new class_1299<>(type), UUID.randomUUID(), type.method_12832()) { };
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(mob, new class_1282(killer));
    }

    /** Prints each non-empty slot as: slot: count x item id "custom name" | lore line | ... */
    private void print(String heading, class_1263 inventory) {
        server.out.println(heading);
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            class_1799 stack = inventory.method_5438(slot);
            if (stack.method_7960()) {
                continue;
            }
            StringBuilder line = new StringBuilder("  " + slot + ": " + stack.method_7947() + "x "
                    + class_7923.field_41178.method_10221(stack.method_7909()));
            class_2561 name = stack.method_57824(class_9334.field_49631);
            if (name != null) {
                line.append(" \"").append(name.getString()).append('"');
            }
            class_9290 lore = stack.method_57824(class_9334.field_49632);
            for (class_2561 loreLine : lore == null ? List.<class_2561>of() : lore.comp_2400()) {
                line.append(" | ").append(loreLine.getString());
            }
            server.out.println(line);
        }
    }
}
