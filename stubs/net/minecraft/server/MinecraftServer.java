/* Stand-in for Minecraft (not part of the mod): only what the mod calls, under its intermediary names. */
package net.minecraft.server;

import java.io.PrintStream;

import net.minecraft.class_3324;

public class MinecraftServer {
    /** Stand-in only: where the console prints what players and the server are told. */
    public final PrintStream out;
    private final class_3324 playerManager = new class_3324();

    public MinecraftServer(PrintStream out) {
        this.out = out;
    }

    public class_3324 method_3760() {
        return playerManager;
    }
}
