/* Stand-in for Minecraft (not part of the mod): only what the mod calls, under its intermediary names. */
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

/** ServerCommandSource: replies go to its output, errors marked "error: ". */
public class class_2168 {
    private final class_2165 output;
    private final class_1297 entity;
    private final MinecraftServer server;

    public class_2168(class_2165 output, class_1297 entity, MinecraftServer server) {
        this.output = output;
        this.entity = entity;
        this.server = server;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (entity instanceof class_3222 player) {
            return player;
        }
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        output.method_43496(feedback.get());
    }

    public void method_9213(class_2561 message) {
        output.method_43496(class_2561.method_43470("error: " + message.getString()));
    }

    public class_1297 method_9228() {
        return entity;
    }
}
