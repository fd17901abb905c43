/*
 * Immutable shop entry; a price at or below zero disables that trade direction.
 */
package caltatra.commands;

import net.minecraft.class_2960;

public record ShopItem(class_2960 itemId, int buyPrice, int sellPrice, ShopCategory category) {
    public boolean canBuy() {
        return buyPrice > 0;
    }

    public boolean canSell() {
        return sellPrice > 0;
    }
}
