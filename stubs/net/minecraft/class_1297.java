/* Stand-in for Minecraft (not part of the mod): only what the mod calls, under its intermediary names. */
package net.minecraft;

import java.util.UUID;

/** Entity. */
public class class_1297 {
    private final class_1299<?> type;
    private final UUID uuid;
    private final String name;

    public class_1297(class_1299<?> type, UUID uuid, String name) {
        this.type = type;
        this.uuid = uuid;
        this.name = name;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public class_1299<?> method_5864() {
        return type;
    }
}
