/* Stand-in for Minecraft (not part of the mod): only what the mod calls, under its intermediary names. */
package net.minecraft;

/** PlayerInventory: the 36 main slots only. */
public class class_1661 extends class_1277 {
    public class_1661() {
        super(36);
    }

    /** Fills stacks of the same item and components first, then empty slots; true when all of the stack went in. */
    public boolean method_7394(class_1799 stack) {
        class_1792 item = stack.method_7909();
        for (boolean intoEmpty : new boolean[] {false, true}) {
            for (int slot = 0; slot < method_5439() && !stack.method_7960(); slot++) {
                class_1799 held = method_5438(slot);
                if (intoEmpty ? held.method_7960() : class_1799.method_31577(held, stack)) {
                    if (intoEmpty) {
                        held = new class_1799(item, 0);
                        method_5447(slot, held);
                    }
                    int moved = Math.max(0, Math.min(stack.method_7947(), stack.method_7914() - held.method_7947()));
                    held.method_7939(held.method_7947() + moved);
                    stack.method_7934(moved);
                }
            }
        }
        return stack.method_7960();
    }
}
