/*
 * Builds the press handlers for placed buttons from their translation keys. At press time a
 * handler first searches the open screen for a real, visible, active button with the same key or
 * text and presses that one, so the placed button behaves like the button it copies. Only when
 * none matches does it fall back to a fixed switch that opens a screen or runs a client action for
 * known keys; unknown keys with no match do nothing. hasAction reports which keys that switch
 * handles.
 */
package com.galraria.menumolder.client.picker;

import com.galraria.menumolder.client.EditorWidgetHelper;
import com.galraria.menumolder.client.gui.PlacedButtonWidget;
import com.galraria.menumolder.client.gui.ResetGuiButtonWidget;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.options.ChatOptionsScreen;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.options.AccessibilityOptionsScreen;
import net.minecraft.client.gui.screens.options.LanguageSelectScreen;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.gui.screens.ShareToLanScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.SkinCustomizationScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.options.SoundOptionsScreen;
import net.minecraft.client.gui.screens.options.VideoSettingsScreen;
import net.minecraft.client.gui.screens.achievement.StatsScreen;
import net.minecraft.client.gui.screens.advancements.AdvancementsScreen;
import net.minecraft.client.gui.screens.options.controls.ControlsScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.client.gui.screens.CreditsAndAttributionScreen;

import org.lwjgl.glfw.GLFW;

public final class ButtonActions {
    private ButtonActions() {
    }

    /**
     * The screen is read when the button is pressed rather than captured here, so the handler acts
     * on whatever screen is open then and uses host only when no screen is open.
     */
    public static Button.OnPress forKey(String translationKey, Screen host) {
        if (translationKey == null || translationKey.isBlank()) {
            return button -> {
            };
        }
        return button -> {
            Minecraft client = Minecraft.getInstance();
            Screen screen = client.gui.screen() != null ? client.gui.screen() : host;
            // Pressing the live button first keeps whatever that screen's own button does;
            // runMappedAction is only the fallback.
            if (tryActivateMatching(screen, translationKey, button.getMessage())) {
                return;
            }
            runMappedAction(translationKey, screen != null ? screen : host);
        };
    }

    /**
     * Walks the screen's widget tree through EditorWidgetHelper and keeps the first match; the
     * one-element array lets the lambda record it, and the early return makes later widgets no-ops
     * once one is found.
     */
    private static boolean tryActivateMatching(Screen screen, String translationKey, Component placedMessage) {
        if (screen == null) {
            return false;
        }

        final AbstractButton[] found = new AbstractButton[1];
        EditorWidgetHelper.forEachWidget(screen.children(), widget -> {
            if (found[0] != null) {
                return;
            }
            // Placed and reset buttons are skipped so a placed button never presses itself or
            // another placed copy; hidden or inactive buttons are skipped so a disabled button is
            // never triggered.
            if (!(widget instanceof AbstractButton pressable)
                || widget instanceof PlacedButtonWidget
                || widget instanceof ResetGuiButtonWidget
                || !pressable.visible
                || !pressable.active) {
                return;
            }
            if (matchesKey(widget, translationKey, placedMessage)) {
                found[0] = pressable;
            }
        });

        if (found[0] == null) {
            return false;
        }

        // Presses the found button with a synthetic Enter key input and no
        // modifiers.
        found[0].onPress(new KeyEvent(GLFW.GLFW_KEY_ENTER, 0, 0));
        return true;
    }

    /**
     * A widget matches either by carrying the same translation key or, failing that, by showing
     * the same text; e.g. a literal "Done" button matches a placed button showing "Done". A blank
     * placed label never matches by text.
     */
    private static boolean matchesKey(AbstractWidget widget, String translationKey, Component placedMessage) {
        Component message = widget.getMessage();
        if (message == null) {
            return false;
        }

        ComponentContents content = message.getContents();
        if (translationKey != null && !translationKey.isBlank() && content instanceof TranslatableContents translatable) {
            if (translationKey.equals(translatable.getKey())) {
                return true;
            }
        }

        if (placedMessage != null && !placedMessage.getString().isBlank()) {
            return placedMessage.getString().equals(message.getString());
        }

        return false;
    }

    /**
     * host is handed to each opened screen as its parent.
     */
    private static void runMappedAction(String translationKey, Screen host) {
        Minecraft client = Minecraft.getInstance();
        switch (translationKey) {
            case "menu.singleplayer" -> client.gui.setScreen(new SelectWorldScreen(host));
            case "menu.multiplayer" -> client.gui.setScreen(new JoinMultiplayerScreen(host));
            case "menu.options" -> client.gui.setScreen(new OptionsScreen(host, client.options));
            case "menu.quit" -> client.stop();
            // Closing every screen and grabbing the mouse hands control back to gameplay.
            case "menu.returnToGame" -> {
                client.gui.setScreen(null);
                client.mouseHandler.grabMouse();
            }
            // Leaves the world the same way as deathScreen.titleScreen below: the level is
            // disconnected only when one exists, then the client disconnects behind a saving
            // screen and a new title screen opens.
            case "menu.returnToMenu", "menu.disconnect" -> {
                if (client.level != null) {
                    client.level.disconnect(Component.empty());
                }
                client.disconnectWithSavingScreen();
                client.gui.setScreen(new TitleScreen());
            }
            case "menu.shareToLan" -> client.gui.setScreen(new ShareToLanScreen(host));
            case "menu.online" -> client.gui.setScreen(new JoinMultiplayerScreen(host));
            case "options.language" -> client.gui.setScreen(new LanguageSelectScreen(host, client.options, client.getLanguageManager()));
            case "options.accessibility", "options.accessibility.title", "options.accessibility.link" -> client.gui.setScreen(new AccessibilityOptionsScreen(host, client.options));
            case "options.video", "options.videoTitle" -> client.gui.setScreen(new VideoSettingsScreen(host, client, client.options));
            case "options.sounds", "options.sounds.title" -> client.gui.setScreen(new SoundOptionsScreen(host, client.options));
            case "options.controls", "controls.title" -> client.gui.setScreen(new ControlsScreen(host, client.options));
            case "options.chat.title", "options.chat" -> client.gui.setScreen(new ChatOptionsScreen(host, client.options));
            case "options.skinCustomisation", "options.skinCustomisation.title" -> client.gui.setScreen(new SkinCustomizationScreen(host, client.options));
            case "options.telemetry", "options.credits_and_attribution", "credits_and_attribution.button.credits",
                "credits_and_attribution.button.attribution", "credits_and_attribution.button.licenses" ->
                client.gui.setScreen(new CreditsAndAttributionScreen(host));
            // These two keys need a player, so outside a world they do nothing.
            case "gui.advancements" -> {
                if (client.player != null) {
                    client.gui.setScreen(new AdvancementsScreen(client.player.connection.getAdvancements(), host));
                }
            }
            case "gui.stats" -> {
                if (client.player != null) {
                    client.gui.setScreen(new StatsScreen(host, client.player.getStats()));
                }
            }
            // Inside the picker this returns to the picker's parent; when host is the open screen
            // every screen is closed, so a placed Done on an open host screen goes straight back
            // to the game; otherwise host is reopened.
            case "gui.done", "gui.back", "gui.cancel" -> {
                if (host instanceof WidgetPickerScreen picker) {
                    client.gui.setScreen(picker.getParent());
                } else if (client.gui.screen() == host) {
                    client.gui.setScreen(null);
                } else {
                    client.gui.setScreen(host);
                }
            }
            case "gui.toTitle", "gui.toMenu" -> client.gui.setScreen(new TitleScreen());
            case "selectWorld.create", "selectWorld.select" -> client.gui.setScreen(new SelectWorldScreen(host));
            // Respawn also closes the screen, and only when a player exists.
            case "deathScreen.respawn" -> {
                if (client.player != null) {
                    client.player.respawn();
                    client.gui.setScreen(null);
                }
            }
            case "deathScreen.titleScreen" -> {
                if (client.level != null) {
                    client.level.disconnect(Component.empty());
                }
                client.disconnectWithSavingScreen();
                client.gui.setScreen(new TitleScreen());
            }
            // Unknown keys do nothing.
            default -> {
            }
        }
    }

    /**
     * The case labels below are the same keys runMappedAction handles; a key added to one switch
     * has to be added to the other for the two to agree.
     */
    public static boolean hasAction(String translationKey) {
        if (translationKey == null) {
            return false;
        }
        return switch (translationKey) {
            case "menu.singleplayer", "menu.multiplayer", "menu.options", "menu.quit", "menu.returnToGame",
                "menu.returnToMenu", "menu.disconnect", "menu.shareToLan", "menu.online",
                "options.language", "options.accessibility", "options.accessibility.title",
                "options.video", "options.videoTitle", "options.sounds", "options.sounds.title",
                "options.controls", "controls.title", "options.chat.title", "options.chat",
                "options.skinCustomisation", "options.skinCustomisation.title",
                "options.accessibility.link", "options.telemetry", "options.credits_and_attribution",
                "credits_and_attribution.button.credits", "credits_and_attribution.button.attribution",
                "credits_and_attribution.button.licenses",
                "gui.advancements", "gui.stats", "gui.done", "gui.back", "gui.cancel",
                "gui.toTitle", "gui.toMenu", "selectWorld.create", "selectWorld.select",
                "deathScreen.respawn", "deathScreen.titleScreen" -> true;
            default -> false;
        };
    }
}
