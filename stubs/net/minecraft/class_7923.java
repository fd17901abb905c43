/* Stand-in for Minecraft (not part of the mod): only what the mod calls, under its intermediary names. */
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Registries: the item registry holds a plain set of vanilla items and the vanilla mobs' spawn eggs. */
public class class_7923 {
    public static final class_7922<class_1792> field_41178 = new ItemRegistry();

    private static final class ItemRegistry implements class_7922<class_1792> {
        private static final class_2960 AIR = class_2960.method_12829("air");
        private final Map<class_2960, class_1792> items = new LinkedHashMap<>();

        ItemRegistry() {
            // Only these items and the spawn eggs below are registered, unlike the game's item
            // registry, which holds every item, so any other id is missing from method_10235 and
            // resolves to air through method_63535.
            String names = "air grass_block dirt stone cobblestone oak_log oak_planks sand glass diamond iron_ingot"
                    + " gold_ingot emerald coal diamond_sword iron_sword bow arrow ender_pearl egg snowball"
                    + " cooked_beef bread golden_carrot apple diamond_pickaxe iron_pickaxe diamond_axe"
                    + " diamond_shovel wheat wheat_seeds redstone repeater nether_star barrier";
            String mobs = "allay armadillo axolotl bat bee blaze bogged breeze camel cat cave_spider chicken cod cow"
                    + " creeper dolphin donkey drowned elder_guardian ender_dragon enderman endermite evoker fox frog"
                    + " ghast glow_squid goat guardian hoglin horse husk iron_golem llama magma_cube mooshroom mule"
                    + " ocelot panda parrot phantom pig piglin piglin_brute pillager polar_bear pufferfish rabbit"
                    + " ravager salmon sheep shulker silverfish skeleton skeleton_horse slime sniffer snow_golem"
                    + " spider squid stray strider tadpole trader_llama tropical_fish turtle vex villager"
                    + " vindicator wandering_trader warden witch wither wither_skeleton wolf zoglin zombie"
                    + " zombie_horse zombie_villager zombified_piglin";
            for (String name : names.split(" ")) {
                // Swords, tools and bows do not stack; ender pearls, eggs and snowballs stack to 16.
                int maxCount = name.matches(".*_(sword|pickaxe|axe|shovel)|bow") ? 1
                        : name.matches("ender_pearl|egg|snowball") ? 16 : 64;
                items.put(class_2960.method_12829(name), new class_1792(maxCount));
            }
            for (String mob : mobs.split(" ")) {
                items.put(class_2960.method_12829(mob + "_spawn_egg"), new class_1792(64));
            }
        }

        @Override
        public Set<class_2960> method_10235() {
            return Collections.unmodifiableSet(items.keySet());
        }

        @Override
        public boolean method_10250(class_2960 id) {
            return items.containsKey(id);
        }

        @Override
        public class_1792 method_63535(class_2960 id) {
            return items.getOrDefault(id, items.get(AIR));
        }

        @Override
        public class_2960 method_10221(class_1792 item) {
            for (Map.Entry<class_2960, class_1792> entry : items.entrySet()) {
                if (entry.getValue() == item) {
                    return entry.getKey();
                }
            }
            return AIR;
        }
    }
}
