/* Stand-in for Fabric API (not part of the mod): only what the mod calls, so it compiles and runs here. */
package net.fabricmc.fabric.api.event;

public abstract class Event<T> {
    /** Calls every registered listener. */
    public abstract T invoker();

    public abstract void register(T listener);
}
