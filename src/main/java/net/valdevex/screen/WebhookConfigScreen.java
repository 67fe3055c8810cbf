/*
 * An in-game editor for the shared mod config, opened from Mod Menu. The constructor copies five
 * settings from ScreenshotWebhookMod.CONFIG into draft fields. Text-box responders and toggle
 * handlers change only those drafts, and rendering reads them to draw labels and a blank-URL
 * warning. Save writes the drafts back into the live config, persists it and returns to the parent
 * screen. Cancel returns without touching the config, so the drafts are simply dropped with the
 * screen.
 */
package net.valdevex.screen;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.valdevex.ScreenshotWebhookMod;
import net.valdevex.config.WebhookConfig;

/**
 * In-game config screen — open via Mod Menu.
 *
 * Fields:
 *   • Webhook URL       (required)
 *   • Bot Username       (optional)
 *   • Show Notification  (toggle)
 *   • Message Template   (free text, supports {player} {world} {time})
 *   • Include Filename   (toggle)
 *
 * On Save/Cancel the mod config is persisted/discarded and the previous screen is restored.
 */
public class WebhookConfigScreen extends Screen {

    /**
     * Screen shown again by onClose, whether the user saved or cancelled.
     */
    private final Screen parent;

    // Working copy of the config — only written back on save
    private String draftUrl;
    private String draftUsername;
    private String draftTemplate;
    private boolean draftNotification;
    private boolean draftFilename;

    private EditBox urlField;
    private EditBox usernameField;
    private EditBox templateField;
    private Button  notificationToggle;
    private Button  filenameToggle;

    private static final int LABEL_COLOR = 0xFFAAAAAA;
    private static final int FIELD_HEIGHT = 20;
    private static final int ROW_GAP = 38;

    public WebhookConfigScreen(Screen parent) {
        super(Component.literal("Screenshot Webhook — Configuration"));
        this.parent = parent;
        // Snapshot
        WebhookConfig cfg = ScreenshotWebhookMod.CONFIG;
        // CONFIG must already be loaded when the screen is built, since it is dereferenced here
        // without a null check.
        draftUrl          = cfg.webhookUrl;
        draftUsername     = cfg.username;
        draftTemplate     = cfg.messageTemplate;
        draftNotification = cfg.showUploadNotification;
        draftFilename     = cfg.includeFilename;
    }

    @Override
    protected void init() {
        // Layout example for a width of 400: fieldW = min(320, 500) = 320, fieldX = 200 - 160 = 40
        // and halfW = (320 - 8) / 2 = 156. The right-hand toggle then starts at 204 and ends at
        // 360, flush with the full-width fields.
        int cx = this.width / 2;
        int fieldW = Math.min(this.width - 80, 500);
        int fieldX = cx - fieldW / 2;
        int halfW  = (fieldW - 8) / 2;
        int y = 60;

        // ── Webhook URL ──────────────────────────────────────────────────────
        urlField = new EditBox(this.font, fieldX, y, fieldW, FIELD_HEIGHT, Component.literal("Webhook URL"));
        urlField.setMaxLength(512);
        // Boxes are filled from the drafts rather than the config, so if init runs again, unsaved
        // edits are kept.
        urlField.setValue(draftUrl);
        urlField.setHint(Component.literal("https://discord.com/api/webhooks/…"));
        // Each keystroke updates the draft, so save() and the render warning never need to read
        // the widget.
        urlField.setResponder(s -> draftUrl = s);
        addRenderableWidget(urlField);
        // The 38-pixel step leaves room for the label drawn 11 pixels above the next widget and
        // for the warning line under this field.
        y += ROW_GAP;

        // ── Bot Username + Notification toggle (side by side) ─────────────────
        usernameField = new EditBox(this.font, fieldX, y, halfW, FIELD_HEIGHT, Component.literal("Username"));
        usernameField.setMaxLength(80);
        usernameField.setValue(draftUsername);
        usernameField.setHint(Component.literal("Minecraft Screenshot Bot"));
        usernameField.setResponder(s -> draftUsername = s);
        addRenderableWidget(usernameField);

        final int rightX = fieldX + halfW + 8;
        // The handler flips the draft first and then rebuilds the caption, so the label always
        // reflects the current draft value.
        notificationToggle = Button.builder(
                notifLabel(),
                btn -> { draftNotification = !draftNotification; btn.setMessage(notifLabel()); }
        ).bounds(rightX, y, halfW, FIELD_HEIGHT).build();
        addRenderableWidget(notificationToggle);
        y += ROW_GAP;

        // ── Message Template ─────────────────────────────────────────────────
        templateField = new EditBox(this.font, fieldX, y, fieldW, FIELD_HEIGHT, Component.literal("Message Template"));
        templateField.setMaxLength(256);
        templateField.setValue(draftTemplate);
        templateField.setHint(Component.literal("{player}  {world}  {time}"));
        templateField.setResponder(s -> draftTemplate = s);
        addRenderableWidget(templateField);
        y += ROW_GAP;

        // ── Include Filename toggle ───────────────────────────────────────────
        filenameToggle = Button.builder(
                filenameLabel(),
                btn -> { draftFilename = !draftFilename; btn.setMessage(filenameLabel()); }
        ).bounds(fieldX, y, halfW, FIELD_HEIGHT).build();
        addRenderableWidget(filenameToggle);
        // Eight extra pixels separate the Save/Cancel row from the last setting.
        y += ROW_GAP + 8;

        // ── Save / Cancel buttons ─────────────────────────────────────────────
        int btnW = 100;
        // With btnW 100, Save spans cx-104 to cx-4 and Cancel spans cx+4 to cx+104, leaving an
        // 8-pixel gap centred on the screen.
        addRenderableWidget(Button.builder(
                Component.literal("Save"),
                btn -> save()
        ).bounds(cx - btnW - 4, y, btnW, FIELD_HEIGHT).build());

        addRenderableWidget(Button.builder(
                Component.literal("Cancel"),
                btn -> onClose()
        ).bounds(cx + 4, y, btnW, FIELD_HEIGHT).build());
    }

    private Component notifLabel() {
        // The § codes colour the state green when on and red when off.
        return Component.literal("Notification: " + (draftNotification ? "§aON" : "§cOFF"));
    }

    private Component filenameLabel() {
        return Component.literal("Filename: " + (draftFilename ? "§aIncluded" : "§cOmitted"));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float tickDelta) {
        // Background and widgets
        super.extractRenderState(graphics, mouseX, mouseY, tickDelta);

        // Title
        graphics.text(this.font, this.title, this.width / 2 - this.font.width(this.title) / 2, 18, 0xFFFFFFFF, true);

        // Field labels (drawn above each widget)
        label(graphics, "Webhook URL",          urlField);
        label(graphics, "Bot Username",          usernameField);
        label(graphics, "Upload Notification",   notificationToggle);
        label(graphics, "Message Template  ({player} {world} {time})", templateField);
        label(graphics, "Filename in Webhook",   filenameToggle);

        // Warning if URL is empty
        if (draftUrl.isBlank()) {
            // The warning is placed 3 pixels below the URL field, in the gap before the next row's
            // label.
            graphics.text(this.font,
                    "§e⚠  Paste your Discord / Slack / Fluxer webhook URL above",
                    urlField.getX(), urlField.getY() + FIELD_HEIGHT + 3, 0xFFFFAAAA, false);
        }
    }

    private void label(GuiGraphicsExtractor g, String text, AbstractWidget w) {
        // Labels sit 11 pixels above the widget's top edge, inside the ROW_GAP spacing.
        g.text(this.font, text, w.getX(), w.getY() - 11, LABEL_COLOR, false);
    }

    /** Persist draft values to the live config, then go back. */
    private void save() {
        WebhookConfig cfg = ScreenshotWebhookMod.CONFIG;
        // URL and username are stripped, but the template is stored verbatim. A URL that is only
        // whitespace becomes blank, and the watcher skips uploads for it.
        cfg.webhookUrl            = draftUrl.strip();
        cfg.username              = draftUsername.strip();
        cfg.messageTemplate       = draftTemplate;
        cfg.showUploadNotification = draftNotification;
        cfg.includeFilename       = draftFilename;
        // All fields are assigned before persisting, so the written file matches the live config.
        cfg.save();
        ScreenshotWebhookMod.LOGGER.info("[ScreenshotWebhook] Config saved via UI.");
        // Shares the Cancel path to return to the parent screen.
        onClose();
    }

    @Override
    public void onClose() {
        assert this.minecraft != null;
        this.minecraft.gui.setScreen(parent);
    }

    /**
     * Returning false keeps the game running while this screen is open.
     */
    @Override public boolean isPauseScreen() { return false; }
}
