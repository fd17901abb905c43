/* Stand-in for Minecraft (not part of the mod): only what the mod calls, under its intermediary names. */
package net.minecraft;

/** ScreenHandler. The game's own slot handling is not rebuilt: a click does nothing unless a subclass acts on it. */
public abstract class class_1703 {
    public final int field_7763;

    protected class_1703(class_3917<?> type, int syncId) {
        this.field_7763 = syncId;
    }

    public void method_7593(int slot, int button, class_1713 action, class_1657 player) {
    }

    public abstract class_1799 method_7601(class_1657 player, int slot);

    public abstract boolean method_7597(class_1657 player);

    public void method_7595(class_1657 player) {
    }
}
