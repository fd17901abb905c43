/*
 * Server-side Fabric entry point that wires the mod's commands and entity-death handling into
 * platform events. CommandHandlers builds the command tree whenever Fabric fires its registration
 * callback. EventHandlers receives every living-entity death after it happens, together with its
 * damage source.
 */
package caltatra;

import caltatra.commands.CommandHandlers;
import caltatra.commands.EventHandlers;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CoinSysthem implements ModInitializer {
	public static final String MOD_ID = "coin-systhem";

	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("Hello Fabric world!");

		// Register all commands
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
			// The dispatcher belongs to the callback, so registration happens each time the event
			// fires.
			CommandHandlers.register(dispatcher);
		});

		// Register entity death event
		ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
			EventHandlers.onEntityDeath(entity, damageSource);
		});

		LOGGER.info("Coin-Systhem mod loaded!");
	}
}
