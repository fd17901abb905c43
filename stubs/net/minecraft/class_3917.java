/* Stand-in for Minecraft (not part of the mod): only what the mod calls, under its intermediary names. */
package net.minecraft;

/** ScreenHandlerType. */
public class class_3917<T extends class_1703> {
    public static final class_3917<class_1707> field_17326 = new class_3917<>();
    public static final class_3917<class_1707> field_17327 = new class_3917<>();
}
