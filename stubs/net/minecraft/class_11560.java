/* Stand-in for Minecraft (not part of the mod): only what the mod calls, under its intermediary names. */
package net.minecraft;

import java.util.UUID;

/** NameAndId. */
public record class_11560(UUID comp_4422, String comp_4423) {
}
