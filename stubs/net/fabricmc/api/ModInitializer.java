/* Stand-in for Fabric Loader (not part of the mod): only what the mod calls, so it compiles and runs here. */
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
