/* Stand-in for Minecraft (not part of the mod): only what the mod calls, under its intermediary names. */
package net.minecraft;

import com.mojang.brigadier.Message;

/** Text. */
public interface class_2561 extends Message {
    static class_5250 method_43470(String string) {
        return new class_5250(string);
    }
}
