/* Stand-in for Minecraft (not part of the mod): only what the mod calls, under its intermediary names. */
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

/** ServerPlayerEntity: what it is told is printed as "[name] text"; its id is the offline-mode UUID of its name. */
public class class_3222 extends class_1657 {
    private final MinecraftServer server;

    public class_3222(MinecraftServer server, String name) {
        super(new class_1299<>(class_2960.method_12829("player")),
                UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        this.server = server;
    }

    public void method_64398(class_2561 message) {
        server.out.println("[" + method_5477().getString() + "] " + message.getString());
    }

    public class_2168 method_64396() {
        return new class_2168(this::method_64398, this, server);
    }
}
