// Stand-in for the game's Button: built with a message and an action, pressed by the host.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    private final Consumer<Button> onPress;

    private Button(Component message, Consumer<Button> onPress) {
        super(0, 0, message);
        this.onPress = onPress;
    }

    public static Builder builder(Component message, Consumer<Button> onPress) {
        return new Builder(new Button(message, onPress));
    }

    public void onPress() { onPress.accept(this); }

    public static class Builder {
        private final Button button;

        private Builder(Button button) { this.button = button; }

        /**
         * Keeps only x and y, dropping width and height, which the game's builder sets.
         */
        public Builder bounds(int x, int y, int width, int height) {
            button.x = x;
            button.y = y;
            return this;
        }

        public Button build() { return button; }
    }
}
