package caltatra.commands;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

/**
 * A paged chest screen with one slot per mob that has a spawn egg. Clicking a mob gives it the
 * reward chosen with /setmobrewards.
 */
public class MobRewardSelectionMenu {
    private static final String EGG_SUFFIX = "_spawn_egg";

    public static void open(class_3222 player, int amount) {
        List<ShopScreenHandler.Entry> entries = new ArrayList<>();

        // Each "<mob>_spawn_egg" item stands for the mob "<mob>" in the same namespace.
        List<class_2960> mobs = class_7923.field_41178.method_10235().stream()
                .filter(id -> id.method_12832().endsWith(EGG_SUFFIX))
                .map(id -> class_2960.method_60655(id.method_12836(), id.method_12832().replaceFirst(EGG_SUFFIX + "$", "")))
                .sorted(Comparator.comparing(class_2960::toString))
                .toList();

        for (class_2960 mobId : mobs) {
            class_2960 egg = class_2960.method_60655(mobId.method_12836(), mobId.method_12832() + EGG_SUFFIX);
            String name = MobRewardManager.getDisplayName(mobId);

            entries.add(new ShopScreenHandler.Entry(
                    ShopScreenHandler.icon(class_7923.field_41178.method_63535(egg), name,
                            "Current reward: " + MobRewardManager.getReward(mobId) + " coins"),
                    (p, button) -> {
                        MobRewardManager.setReward(mobId, amount);
                        p.method_64398(class_2561.method_43470("Reward for " + name + " set to " + amount + " coins."));
                        p.method_7346();
                    }));
        }

        ShopScreenHandler.openPaged(player, "Mob reward: " + amount + " coins", entries, 0, null);
    }
}
