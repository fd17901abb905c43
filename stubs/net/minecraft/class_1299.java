/* Stand-in for Minecraft (not part of the mod): only what the mod calls, under its intermediary names. */
package net.minecraft;

/** EntityType, known by its id. */
public class class_1299<T extends class_1297> {
    private final class_2960 id;

    public class_1299(class_2960 id) {
        this.id = id;
    }

    public static class_2960 method_5890(class_1299<?> type) {
        return type.id;
    }
}
