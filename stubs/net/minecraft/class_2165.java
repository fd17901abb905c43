/* Stand-in for Minecraft (not part of the mod): only what the mod calls, under its intermediary names. */
package net.minecraft;

/** CommandOutput. */
@FunctionalInterface
public interface class_2165 {
    void method_43496(class_2561 message);
}
