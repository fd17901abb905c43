/* Stand-in for Minecraft (not part of the mod): only what the mod calls, under its intermediary names. */
package net.minecraft;

/** ScreenHandlerFactory. */
@FunctionalInterface
public interface class_1270 {
    class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player);
}
