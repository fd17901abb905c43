/* Stand-in for Minecraft (not part of the mod): only what the mod calls, under its intermediary names. */
package net.minecraft;

import java.util.OptionalInt;
import java.util.UUID;

/** PlayerEntity: its inventory and the chest screen it has open (null when none). */
public abstract class class_1657 extends class_1309 {
    public class_1703 field_7512;
    /** Stand-in only: the open screen's title, which the game keeps on the client. */
    public class_2561 screenTitle;
    private final class_1661 inventory = new class_1661();
    private int syncId;

    protected class_1657(class_1299<?> type, UUID uuid, String name) {
        super(type, uuid, name);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public OptionalInt method_17355(class_3908 factory) {
        method_7346();
        field_7512 = factory.createMenu(++syncId, inventory, this);
        screenTitle = factory.method_5476();
        return OptionalInt.of(syncId);
    }

    public void method_7346() {
        class_1703 handler = field_7512;
        field_7512 = null;
        if (handler != null) {
            handler.method_7595(this);
        }
    }
}
