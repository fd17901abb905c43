/*
 * Fixed set of shop categories, each with the lowercase id written to the config file, an English
 * label and an icon item. byId maps a stored id back to a constant.
 */
package caltatra.commands;

import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2561;

public enum ShopCategory {
    BLOCKS("blocks", "Blocks", class_1802.field_8270),
    COMBAT("combat", "Combat", class_1802.field_8802),
    FOOD("food", "Food", class_1802.field_8176),
    TOOLS("tools", "Tools", class_1802.field_8377),
    FARMING("farming", "Farming", class_1802.field_8861),
    REDSTONE("redstone", "Redstone", class_1802.field_8725),
    BOSS_ITEMS("boss_items", "Boss Items", class_1802.field_8137);

    private final String id;
    private final String displayName;
    private final class_1792 icon;

    ShopCategory(String id, String displayName, class_1792 icon) {
        this.id = id;
        this.displayName = displayName;
        this.icon = icon;
    }

    public String id() {
        return id;
    }

    public class_2561 displayName() {
        // Builds a new text object from the label on each call, using class_2561.method_43470.
        return class_2561.method_43470(displayName);
    }

    public class_1792 icon() {
        return icon;
    }

    /**
     * Matching ignores case, so "COMBAT" gives COMBAT. Null or unknown ids such as "misc" fall
     * back to BLOCKS rather than failing, so a bad category in the config loads as BLOCKS.
     */
    public static ShopCategory byId(String id) {
        if (id != null) {
            for (ShopCategory category : values()) {
                if (category.id.equalsIgnoreCase(id)) {
                    return category;
                }
            }
        }
        return BLOCKS;
    }
}
