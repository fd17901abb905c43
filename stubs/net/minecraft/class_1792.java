/* Stand-in for Minecraft (not part of the mod): only what the mod calls, under its intermediary names. */
package net.minecraft;

/** Item. */
public class class_1792 implements class_1935 {
    final int maxCount;

    public class_1792(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }
}
