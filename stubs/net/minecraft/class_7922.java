/* Stand-in for Minecraft (not part of the mod): only what the mod calls, under its intermediary names. */
package net.minecraft;

/** DefaultedRegistry: get answers the default entry for an unknown id. */
public interface class_7922<T> extends class_2378<T> {
}
