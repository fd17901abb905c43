/* Stand-in for Minecraft (not part of the mod): only what the mod calls, under its intermediary names. */
package net.minecraft;

/** DamageSource. */
public class class_1282 {
    private final class_1297 attacker;

    public class_1282(class_1297 attacker) {
        this.attacker = attacker;
    }

    /** Null when nothing attacked. */
    public class_1297 method_5529() {
        return attacker;
    }
}
