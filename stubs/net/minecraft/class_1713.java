/* Stand-in for Minecraft (not part of the mod): only what the mod calls, under its intermediary names. */
package net.minecraft;

/** SlotActionType. */
public enum class_1713 {
    field_7790
}
