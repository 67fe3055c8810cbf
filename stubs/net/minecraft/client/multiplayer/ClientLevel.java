// Stand-in for the game's ClientLevel: only its dimension, such as minecraft:overworld.
package net.minecraft.client.multiplayer;

public record ClientLevel(String dimension) {}
