package com.galraria.menumolder.client.picker;

import com.galraria.menumolder.client.EditorWidgetHelper;
import com.galraria.menumolder.client.gui.PlacedButtonWidget;
import com.galraria.menumolder.client.gui.ResetGuiButtonWidget;

import net.minecraft.class_11908;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_404;
import net.minecraft.class_4185;
import net.minecraft.class_4189;
import net.minecraft.class_426;
import net.minecraft.class_4264;
import net.minecraft.class_429;
import net.minecraft.class_436;
import net.minecraft.class_437;
import net.minecraft.class_440;
import net.minecraft.class_442;
import net.minecraft.class_443;
import net.minecraft.class_446;
import net.minecraft.class_447;
import net.minecraft.class_457;
import net.minecraft.class_458;
import net.minecraft.class_500;
import net.minecraft.class_526;
import net.minecraft.class_7417;
import net.minecraft.class_8219;

public final class ButtonActions {
    private ButtonActions() {
    }

    /**
     * A blank key gets a no-op action because there is neither a button to mirror nor a mapped
     * action.
     */
    public static class_4185.class_4241 forKey(String translationKey, class_437 host) {
        if (translationKey == null || translationKey.isBlank()) {
            return button -> {
            };
        }
        return button -> {
            class_310 client = class_310.method_1551();
            // The screen open at click time is preferred over the host the button was built with,
            // which may no longer be shown.
            class_437 screen = client.field_1755 != null ? client.field_1755 : host;
            // Pressing the screen's own matching button comes first so the vanilla behaviour is
            // used; the fixed mapping is only a fallback.
            if (tryActivateMatching(screen, translationKey, button.method_25369())) {
                return;
            }
            runMappedAction(translationKey, screen != null ? screen : host);
        };
    }

    private static boolean tryActivateMatching(class_437 screen, String translationKey, class_2561 placedMessage) {
        if (screen == null) {
            return false;
        }

        // One-slot array because the lambda cannot assign a local; only the first match is kept.
        final class_4264[] found = new class_4264[1];
        EditorWidgetHelper.forEachClickable(screen.method_25396(), widget -> {
            if (found[0] != null) {
                return;
            }
            // Placed and reset buttons are skipped so a placed button never triggers itself or
            // another placed copy; hidden or inactive buttons are skipped too.
            if (!(widget instanceof class_4264 pressable)
                || widget instanceof PlacedButtonWidget
                || widget instanceof ResetGuiButtonWidget
                || !pressable.field_22764
                || !pressable.field_22763) {
                return;
            }
            if (matchesKey(widget, translationKey, placedMessage)) {
                found[0] = pressable;
            }
        });

        if (found[0] == null) {
            return false;
        }

        // Presses the found button with a synthetic key input carrying key code 257 and no
        // modifiers.
        found[0].method_25306(new class_11908(257, 0, 0));
        return true;
    }

    private static boolean matchesKey(class_339 widget, String translationKey, class_2561 placedMessage) {
        class_2561 message = widget.method_25369();
        if (message == null) {
            return false;
        }

        class_7417 content = message.method_10851();
        // A match on translation key wins; otherwise the shown text must be equal, and a blank
        // placed text never matches.
        if (translationKey != null && !translationKey.isBlank() && content instanceof class_2588 translatable) {
            if (translationKey.equals(translatable.method_11022())) {
                return true;
            }
        }

        if (placedMessage != null && !placedMessage.getString().isBlank()) {
            return placedMessage.getString().equals(message.getString());
        }

        return false;
    }

    private static void runMappedAction(String translationKey, class_437 host) {
        class_310 client = class_310.method_1551();
        // Keys here must stay in step with hasAction; unknown keys fall through to do nothing.
        switch (translationKey) {
            case "menu.singleplayer" -> client.method_1507(new class_526(host));
            case "menu.multiplayer" -> client.method_1507(new class_500(host));
            case "menu.options" -> client.method_1507(new class_429(host, client.field_1690));
            case "menu.quit" -> client.method_1592();
            case "menu.returnToGame" -> {
                // Closing the screen before the mouse call returns control to the game.
                client.method_1507(null);
                client.field_1729.method_1612();
            }
            case "menu.returnToMenu", "menu.disconnect" -> {
                // Disconnects the world first, if any, before the title screen is shown.
                if (client.field_1687 != null) {
                    client.field_1687.method_8525(class_2561.method_43473());
                }
                client.method_72100();
                client.method_1507(new class_442());
            }
            case "menu.shareToLan" -> client.method_1507(new class_436(host));
            case "menu.online" -> client.method_1507(new class_500(host));
            case "options.language" -> client.method_1507(new class_426(host, client.field_1690, client.method_1526()));
            case "options.accessibility", "options.accessibility.title", "options.accessibility.link" -> client.method_1507(new class_4189(host, client.field_1690));
            case "options.video", "options.videoTitle" -> client.method_1507(new class_446(host, client, client.field_1690));
            case "options.sounds", "options.sounds.title" -> client.method_1507(new class_443(host, client.field_1690));
            case "options.controls", "controls.title" -> client.method_1507(new class_458(host, client.field_1690));
            case "options.chat.title", "options.chat" -> client.method_1507(new class_404(host, client.field_1690));
            case "options.skinCustomisation", "options.skinCustomisation.title" -> client.method_1507(new class_440(host, client.field_1690));
            case "options.telemetry", "options.credits_and_attribution", "credits_and_attribution.button.credits",
                "credits_and_attribution.button.attribution", "credits_and_attribution.button.licenses" ->
                client.method_1507(new class_8219(host));
            case "gui.advancements" -> {
                if (client.field_1724 != null) {
                    client.method_1507(new class_457(client.field_1724.field_3944.method_2869(), host));
                }
            }
            case "gui.stats" -> {
                if (client.field_1724 != null) {
                    client.method_1507(new class_447(host, client.field_1724.method_3143()));
                }
            }
            case "gui.done", "gui.back", "gui.cancel" -> {
                // Done, back and cancel leave the picker for its parent, close the current screen
                // if the host is open, or else reopen the host.
                if (host instanceof WidgetPickerScreen picker) {
                    client.method_1507(picker.getParent());
                } else if (client.field_1755 == host) {
                    client.method_1507(null);
                } else {
                    client.method_1507(host);
                }
            }
            case "gui.toTitle", "gui.toMenu" -> client.method_1507(new class_442());
            case "selectWorld.create", "selectWorld.select" -> client.method_1507(new class_526(host));
            case "deathScreen.respawn" -> {
                if (client.field_1724 != null) {
                    client.field_1724.method_7331();
                    client.method_1507(null);
                }
            }
            case "deathScreen.titleScreen" -> {
                if (client.field_1687 != null) {
                    client.field_1687.method_8525(class_2561.method_43473());
                }
                client.method_72100();
                client.method_1507(new class_442());
            }
            default -> {
            }
        }
    }

    /**
     * Reports whether runMappedAction handles a key; null gives false.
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
                "gui.advancements", "gui.stats", "gui.done", "gui.back", "gui.cancel",
                "gui.toTitle", "gui.toMenu", "selectWorld.create", "selectWorld.select",
                "deathScreen.respawn", "deathScreen.titleScreen" -> true;
            default -> false;
        };
    }
}
