/* Stand-in for Brigadier (not part of the mod): only what the mod calls, so it compiles and runs here. */
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /** Reads one typed word; the stand-in dispatcher splits the line into words. */
    T parse(String word) throws CommandSyntaxException;
}
