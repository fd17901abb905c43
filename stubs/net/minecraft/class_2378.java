/* Stand-in for Minecraft (not part of the mod): only what the mod calls, under its intermediary names. */
package net.minecraft;

import java.util.Set;

/** Registry. */
public interface class_2378<T> {
    Set<class_2960> method_10235();

    boolean method_10250(class_2960 id);

    T method_63535(class_2960 id);

    class_2960 method_10221(T value);
}
