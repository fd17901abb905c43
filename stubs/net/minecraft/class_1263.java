/* Stand-in for Minecraft (not part of the mod): only what the mod calls, under its intermediary names. */
package net.minecraft;

/** Inventory. */
public interface class_1263 {
    int method_5439();

    class_1799 method_5438(int slot);

    void method_5447(int slot, class_1799 stack);
}
