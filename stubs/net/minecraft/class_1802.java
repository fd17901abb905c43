/* Stand-in for Minecraft (not part of the mod): only what the mod calls, under its intermediary names. */
package net.minecraft;

/** Items: the entries of the item registry that the mod names. */
public class class_1802 {
    public static final class_1792 field_8162 = get("air");
    public static final class_1792 field_8270 = get("grass_block");
    public static final class_1792 field_8802 = get("diamond_sword");
    public static final class_1792 field_8176 = get("cooked_beef");
    public static final class_1792 field_8377 = get("diamond_pickaxe");
    public static final class_1792 field_8861 = get("wheat");
    public static final class_1792 field_8725 = get("redstone");
    public static final class_1792 field_8137 = get("nether_star");
    public static final class_1792 field_8107 = get("arrow");
    public static final class_1792 field_8077 = get("barrier");

    private static class_1792 get(String path) {
        return class_7923.field_41178.method_63535(class_2960.method_12829(path));
    }
}
