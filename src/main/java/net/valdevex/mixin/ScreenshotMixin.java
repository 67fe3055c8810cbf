package net.valdevex.mixin;

import net.minecraft.client.Screenshot;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Intentionally empty mixin.
 *
 * The active screenshot-upload mechanism is {@link net.valdevex.ScreenshotWatcher},
 * which uses a file-system watcher on the screenshots/ folder.
 */
@Mixin(Screenshot.class)
public class ScreenshotMixin {
}
