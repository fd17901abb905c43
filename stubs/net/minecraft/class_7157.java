/* Stand-in for Minecraft (not part of the mod): only what the mod calls, under its intermediary names. */
package net.minecraft;

/** CommandRegistryAccess. */
public interface class_7157 {
}
