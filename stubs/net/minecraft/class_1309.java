/* Stand-in for Minecraft (not part of the mod): only what the mod calls, under its intermediary names. */
package net.minecraft;

import java.util.UUID;

/** LivingEntity. */
public abstract class class_1309 extends class_1297 {
    protected class_1309(class_1299<?> type, UUID uuid, String name) {
        super(type, uuid, name);
    }
}
