// Stand-in for the game's EditBox: a text value that tells its responder; shows its hint while empty.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private Component hint;
    private Consumer<String> responder = value -> {};

    public EditBox(Font font, int x, int y, int width, int height, Component message) { super(x, y, message); }

    /**
     * Ignored here; the game truncates text past this.
     */
    public void setMaxLength(int maxLength) {}

    public void setValue(String value) { responder.accept(this.value = value); }

    public void setHint(Component hint) { this.hint = hint; }

    public void setResponder(Consumer<String> responder) { this.responder = responder; }

    @Override
    public Component getMessage() { return value.isEmpty() ? hint : Component.literal(value); }
}
