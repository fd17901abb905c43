/* Stand-in for Minecraft (not part of the mod): only what the mod calls, under its intermediary names. */
package net.minecraft;

import java.util.List;

/** LoreComponent. */
public record class_9290(List<class_2561> comp_2400) {
}
