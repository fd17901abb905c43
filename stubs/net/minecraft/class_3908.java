/* Stand-in for Minecraft (not part of the mod): only what the mod calls, under its intermediary names. */
package net.minecraft;

/** NamedScreenHandlerFactory. */
public interface class_3908 extends class_1270 {
    class_2561 method_5476();
}
