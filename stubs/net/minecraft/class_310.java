/* Stand-in for Minecraft (not part of the mod): only what the mod calls, under its intermediary names. */
package net.minecraft;

/** MinecraftClient: only the method the client mixin names; the client is not rebuilt. */
public class class_310 {
    public void method_1514() {
    }
}
