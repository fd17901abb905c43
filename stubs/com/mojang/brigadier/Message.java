/* Stand-in for Brigadier (not part of the mod): only what the mod calls, so it compiles and runs here. */
package com.mojang.brigadier;

public interface Message {
    String getString();
}
