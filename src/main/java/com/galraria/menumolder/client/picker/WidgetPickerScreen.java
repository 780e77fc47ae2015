/*
 * Shows a centered panel listing WidgetCatalog entries filtered by a search query. Choosing an
 * entry records it through PlacedButtonStorage against the parent screen and returns to that
 * parent. init lays out the panel and the search field, and every edit of the search text
 * re-queries the catalog and rebuilds one label button and one add button for each visible row.
 * Wheel scrolling and scrollbar dragging move scrollOffset and rebuild the rows, while the render
 * pass recomputes the scrollbar sizes that the drag code later reads. Escape, clicks outside the
 * panel and onClose all go through dismiss, which defers the switch back to the parent.
 */
package com.galraria.menumolder.client.picker;

import com.galraria.menumolder.client.MenuMolderClient;
import com.galraria.menumolder.client.MenuMolderTexts;
import com.galraria.menumolder.client.layout.PlacedButtonStorage;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.narration.NarrationElementOutput;

public class WidgetPickerScreen extends Screen {
    private static final int PANEL_WIDTH = 240;
    private static final int PANEL_HEIGHT = 200;
    private static final int ROW_HEIGHT = 22;
    private static final int ADD_SIZE = 14;
    private static final int CORNER = 6;
    private static final int SCROLLBAR_WIDTH = 6;
    private static final int ADD_RIGHT_PADDING = 14;

    private final Screen parent;
    private EditBox searchField;

    private final List<AbstractWidget> rowWidgets = new ArrayList<>();
    private List<WidgetCatalog.Entry> visibleEntries = new ArrayList<>();
    /**
     * Index in visibleEntries of the first shown row; clampScroll and the scroll handlers keep it
     * within 0 to maxScroll().
     */
    private int scrollOffset;

    private int panelX;
    private int panelY;
    private int listTop;
    private int listBottom;
    /**
     * Derived in init: with PANEL_HEIGHT 200 the list spans panelY+34 to panelY+192, so 158 / 22
     * gives 7 rows.
     */
    private int maxVisibleRows;

    private boolean draggingScrollbar;
    /**
     * Written only while rendering with a scrollbar, so scrollToMouseY works from the last drawn
     * frame; before any frame all three are zero and its guard returns early.
     */
    private int scrollbarTrackTop;
    private int scrollbarTrackHeight;
    private int scrollbarHandleHeight;

    public WidgetPickerScreen(Screen parent) {
        super(MenuMolderTexts.pickerTitle());
        this.parent = parent;
    }

    public Screen getParent() {
        return parent;
    }

    @Override
    protected void init() {
        // Centers the panel, e.g. a width of 427 gives panelX = (427 - 240) / 2 = 93.
        this.panelX = (this.width - PANEL_WIDTH) / 2;
        this.panelY = (this.height - PANEL_HEIGHT) / 2;
        this.listTop = this.panelY + 34;
        this.listBottom = this.panelY + PANEL_HEIGHT - 8;
        // Keeps at least one row even if the panel leaves less than ROW_HEIGHT for the list.
        this.maxVisibleRows = Math.max(1, (this.listBottom - this.listTop) / ROW_HEIGHT);
        this.draggingScrollbar = false;
        // Drops references from an earlier init; refreshEntries at the end of init creates the
        // rows again.
        this.rowWidgets.clear();

        // Starts 30 px in, to the right of the search icon drawn at panelX+12, and is 198 px wide,
        // ending 12 px before the panel's right edge.
        this.searchField = new EditBox(
                this.font,
                this.panelX + 30,
                this.panelY + 10,
                PANEL_WIDTH - 12 - 30,
                16,
                MenuMolderTexts.pickerSearch()
        );
        this.searchField.setMaxLength(64);
        this.searchField.setHint(MenuMolderTexts.pickerSearch());
        this.searchField.setTextColor(0xFFE0E0E0);
        this.searchField.setTextColorUneditable(0xFFE0E0E0);
        this.searchField.setBordered(true);
        // A new filter always starts from the top of the list before the entries are re-queried.
        this.searchField.setResponder(text -> {
            scrollOffset = 0;
            refreshEntries();
        });
        this.addRenderableWidget(this.searchField);

        refreshEntries();
    }

    private void refreshEntries() {
        // Falls back to an empty query if the search field has not been created yet.
        String query = searchField == null ? "" : searchField.getValue();
        visibleEntries = new ArrayList<>(WidgetCatalog.forPicker(parent, query));
        clampScroll();
        rebuildRowWidgets();
    }

    private void clearRowWidgets() {
        for (AbstractWidget widget : rowWidgets) {
            this.removeWidget(widget);
        }
        rowWidgets.clear();
    }

    /**
     * Each visible row gets a label button and an add button, both bound to the same entry, so
     * either one adds it; old row widgets are removed first so they don't stack up.
     */
    private void rebuildRowWidgets() {
        clearRowWidgets();
        int addX = addButtonX();

        // With 10 entries, offset 5 and 7 rows, end is 10 and only 5 rows are built.
        int end = Math.min(visibleEntries.size(), scrollOffset + maxVisibleRows);
        for (int i = scrollOffset; i < end; i++) {
            int rowIndex = i - scrollOffset;
            int rowY = listTop + rowIndex * ROW_HEIGHT;
            WidgetCatalog.Entry entry = visibleEntries.get(i);

            Component labelText = labelFor(entry);
            // addX is panelX+206, so the label is 190 px wide, runs from panelX+8 to panelX+198
            // and leaves an 8 px gap before the add button; it is never narrower than 20.
            int labelWidth = Math.max(20, addX - (panelX + 16));
            Button label = Button.builder(labelText, button -> addEntry(entry))
                    .bounds(panelX + 8, rowY, labelWidth, 20)
                    .build();
            rowWidgets.add(this.addRenderableWidget(label));

            // Offset by 4 so the 14 px button sits centered in the 22 px row.
            AddButtonWidget addButton = new AddButtonWidget(addX, rowY + 4, () -> addEntry(entry));
            rowWidgets.add(this.addRenderableWidget(addButton));
        }
    }

    /**
     * Uses the translated name unless it is blank or equals the translation key (a lookup that
     * returned the key itself); otherwise uses the entry label, or the id if the label is null or
     * blank.
     */
    private static Component labelFor(WidgetCatalog.Entry entry) {
        Component translated = entry.displayName();
        String raw = translated.getString();
        if (raw == null || raw.isBlank() || raw.equals(entry.translationKey())) {
            String fallback = entry.label() == null || entry.label().isBlank() ? entry.id() : entry.label();
            return Component.literal(fallback);
        }
        return translated;
    }

    /**
     * Stores the resolved label text together with the translation key, then goes straight back to
     * the parent instead of through dismiss.
     */
    private void addEntry(WidgetCatalog.Entry entry) {
        Component labelText = labelFor(entry);
        PlacedButtonStorage.add(this.parent, labelText.getString(), entry.translationKey());
        this.minecraft.gui.setScreen(this.parent);
    }

    private int maxScroll() {
        // With 10 entries and 7 rows the offset can reach 3; it is 0 whenever everything fits.
        return Math.max(0, visibleEntries.size() - maxVisibleRows);
    }

    private void clampScroll() {
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll()));
    }

    private boolean needsScrollbar() {
        return visibleEntries.size() > maxVisibleRows;
    }

    private int addButtonX() {
        return panelX + PANEL_WIDTH - SCROLLBAR_WIDTH - ADD_SIZE - ADD_RIGHT_PADDING;
    }

    /**
     * The track sits at panelX+233 to panelX+239, one pixel inside the panel's right edge.
     */
    private int scrollbarTrackX() {
        return panelX + PANEL_WIDTH - SCROLLBAR_WIDTH - 1;
    }

    /**
     * Left empty because extractRenderState draws the background itself.
     */
    @Override
    public void extractBackground(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        // The flag is raised only while the background is drawn, and the finally block clears it
        // even if drawing throws.
        MenuMolderClient.suppressScreenBlur = true;
        try {
            if (this.minecraft != null && this.minecraft.level != null) {
                this.extractTransparentBackground(context);
            } else {
                this.extractPanorama(context, delta);
            }
        } finally {
            MenuMolderClient.suppressScreenBlur = false;
        }
        // Starts a new stratum so the panel layers over the background.
        context.nextStratum();

        int x0 = panelX;
        int y0 = panelY;
        int x1 = x0 + PANEL_WIDTH;
        int y1 = y0 + PANEL_HEIGHT;

        // Nested rounded rectangles give a dark outline, a light bevel, the panel face and a
        // darker inner rim, and a flat fill covers the middle.
        drawRoundedRect(context, x0 - 2, y0 - 2, x1 + 2, y1 + 2, CORNER + 1, 0xFF2B2B2B);
        drawRoundedRect(context, x0 - 1, y0 - 1, x1 + 1, y1 + 1, CORNER + 1, 0xFFC6C6C6);
        drawRoundedRect(context, x0, y0, x1, y1, CORNER, 0xFF8B8B8B);
        drawRoundedRect(context, x0 + 4, y0 + 4, x1 - 4, y1 - 4, CORNER - 1, 0xFF6B6B6B);
        context.fill(x0 + 5, y0 + 5, x1 - 5, y1 - 5, 0xFF7F7F7F);
        drawSearchIcon(context, x0 + 12, y0 + 12);

        int addX = addButtonX();
        int end = Math.min(visibleEntries.size(), scrollOffset + maxVisibleRows);
        for (int i = scrollOffset; i < end; i++) {
            int rowIndex = i - scrollOffset;
            int rowY = listTop + rowIndex * ROW_HEIGHT;
            // A one-pixel separator on the last line of each row, from the label's left edge to 4
            // px before the add button.
            context.fill(x0 + 8, rowY + ROW_HEIGHT - 1, addX - 4, rowY + ROW_HEIGHT, 0xFF555555);
        }

        if (needsScrollbar()) {
            int trackX = scrollbarTrackX();
            scrollbarTrackTop = listTop;
            scrollbarTrackHeight = listBottom - listTop;
            context.fill(
                    trackX,
                    scrollbarTrackTop,
                    trackX + SCROLLBAR_WIDTH,
                    scrollbarTrackTop + scrollbarTrackHeight,
                    0xFF3A3A3A
            );
            int maxScroll = maxScroll();
            // The handle is sized in proportion to the share of entries shown, e.g. 158 * 7 / 10 =
            // 110, and is never shorter than 12.
            scrollbarHandleHeight = Math.max(12, scrollbarTrackHeight * maxVisibleRows / visibleEntries.size());
            // With track 158, handle 110 and maxScroll 3, offset 3 gives 48 * 3 / 3 = 48, putting
            // the handle at the bottom of the track.
            int handleY = scrollbarTrackTop + (maxScroll == 0
                    ? 0
                    : (scrollbarTrackHeight - scrollbarHandleHeight) * scrollOffset / maxScroll);
            context.fill(trackX, handleY, trackX + SCROLLBAR_WIDTH, handleY + scrollbarHandleHeight, 0xFFC6C6C6);
        }

        // Widgets, the search field included, are drawn in a further stratum above the panel and
        // the row separators.
        context.nextStratum();
        super.extractRenderState(context, mouseX, mouseY, delta);
    }

    private static void drawRoundedRect(GuiGraphicsExtractor context, int x0, int y0, int x1, int y1, int radius, int color) {
        // Limits the radius to half the smaller side so the corners never overlap.
        int r = Math.max(0, Math.min(radius, Math.min((x1 - x0) / 2, (y1 - y0) / 2)));
        // These two crossing fills leave only the four corner squares empty. The corners are
        // filled as quarter discs around each inner corner point, and the right and bottom centers
        // use -1 because fill excludes its end coordinates.
        context.fill(x0 + r, y0, x1 - r, y1, color);
        context.fill(x0, y0 + r, x1, y1 - r, color);
        fillCorner(context, x0 + r, y0 + r, r, color, true, true);
        fillCorner(context, x1 - r - 1, y0 + r, r, color, false, true);
        fillCorner(context, x0 + r, y1 - r - 1, r, color, true, false);
        fillCorner(context, x1 - r - 1, y1 - r - 1, r, color, false, false);
    }

    private static void fillCorner(GuiGraphicsExtractor context, int cx, int cy, int radius, int color, boolean left, boolean top) {
        for (int dy = 0; dy <= radius; dy++) {
            for (int dx = 0; dx <= radius; dx++) {
                // Keeps only pixels inside the circle, e.g. with radius 6 the pixel at dx 6, dy 1
                // is skipped since 37 > 36.
                if (dx * dx + dy * dy > radius * radius) continue;
                int x = left ? cx - dx : cx + dx;
                int y = top ? cy - dy : cy + dy;
                context.fill(x, y, x + 1, y + 1, color);
            }
        }
    }

    private static void drawSearchIcon(GuiGraphicsExtractor context, int x, int y) {
        // The handle square is drawn first and the lens squares are painted over it, so only its
        // lower-right part shows.
        context.fill(x + 7, y + 7, x + 11, y + 11, 0xFF8B5A2B);
        context.fill(x, y, x + 8, y + 8, 0xFF3D7EFF);
        context.fill(x + 1, y + 1, x + 7, y + 7, 0xFF001030);
        context.fill(x + 2, y + 2, x + 6, y + 6, 0xFF1E90FF);
    }

    /**
     * Maps the pointer so the handle's center follows it, e.g. track 158, handle 110, range 48,
     * maxScroll 3 and the pointer 79 px down give (79 - 55) / 48 * 3 = 1.5, which rounds to offset
     * 2.
     */
    private void scrollToMouseY(double mouseY) {
        int maxScroll = maxScroll();
        if (maxScroll <= 0 || scrollbarTrackHeight <= scrollbarHandleHeight) return;
        double relative = mouseY - scrollbarTrackTop - (scrollbarHandleHeight / 2.0);
        double range = scrollbarTrackHeight - scrollbarHandleHeight;
        int next = (int) Math.round(Math.max(0, Math.min(maxScroll, (relative / range) * maxScroll)));
        // Rows are rebuilt only when the offset actually changes.
        if (next != scrollOffset) {
            scrollOffset = next;
            rebuildRowWidgets();
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent click, boolean doubled) {
        // A left click on the track column inside the list is taken for dragging before the row
        // widgets see it.
        if (needsScrollbar() && click.button() == 0) {
            double mouseX = click.x();
            double mouseY = click.y();
            int trackX = scrollbarTrackX();
            if (mouseX >= trackX && mouseX < trackX + SCROLLBAR_WIDTH
                    && mouseY >= listTop && mouseY <= listBottom) {
                draggingScrollbar = true;
                scrollToMouseY(mouseY);
                return true;
            }
        }

        // Gives the search field and the row buttons the click next.
        if (super.mouseClicked(click, doubled)) {
            return true;
        }

        double mouseX = click.x();
        double mouseY = click.y();
        // A click outside the panel closes the picker through onClose.
        if (mouseX < panelX || mouseX > panelX + PANEL_WIDTH
                || mouseY < panelY || mouseY > panelY + PANEL_HEIGHT) {
            this.onClose();
            return true;
        }

        // Clicks inside the panel that hit no widget are still consumed.
        return true;
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent click, double offsetX, double offsetY) {
        if (draggingScrollbar && needsScrollbar()) {
            scrollToMouseY(click.y());
            return true;
        }
        return super.mouseDragged(click, offsetX, offsetY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent click) {
        // Ending a drag consumes the release so widgets don't receive it.
        if (draggingScrollbar) {
            draggingScrollbar = false;
            return true;
        }
        return super.mouseReleased(click);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontal, double vertical) {
        if (needsScrollbar()) {
            // Moves one row per event whatever the wheel's magnitude, with a positive value
            // scrolling up, and still reports the event as handled when already at a limit.
            int next = (int) Math.max(0, Math.min(maxScroll(), scrollOffset - Math.signum(vertical)));
            if (next != scrollOffset) {
                scrollOffset = next;
                rebuildRowWidgets();
            }
            return true;
        }
        return false;
    }

    /**
     * Clears focus and runs the client hooks, then queues the return to the parent on the client
     * rather than switching at once; the parent is copied into a local for the queued task.
     */
    public void dismiss() {
        this.setFocused(null);
        MenuMolderClient.deactivateAllEditors();
        MenuMolderClient.swallowNextEscape();
        MenuMolderClient.suppressBlurForTicks(10);
        Minecraft client = this.minecraft;
        Screen parent = this.parent;
        // Without a client the hooks have already run, but the screen stays as it is.
        if (client == null) {
            return;
        }
        client.execute(() -> client.gui.setScreen(parent));
    }

    @Override
    public boolean keyPressed(KeyEvent input) {
        // Escape routes through dismiss, not the default close.
        if (input.isEscape()) {
            dismiss();
            return true;
        }
        return super.keyPressed(input);
    }

    /**
     * Turns off the default Escape close so that keyPressed's dismiss path is the only one.
     */
    @Override
    public boolean shouldCloseOnEsc() {
        return false;
    }

    @Override
    public void onClose() {
        dismiss();
    }

    @Override
    public boolean isPauseScreen() {
        // Pauses the game only when the parent screen would.
        return parent != null && parent.isPauseScreen();
    }

    /**
     * A square add control whose "+" message also serves its narration; a click runs the callback
     * given by rebuildRowWidgets.
     */
    private static final class AddButtonWidget extends AbstractWidget {
        private final Runnable onPress;

        private AddButtonWidget(int x, int y, Runnable onPress) {
            super(x, y, ADD_SIZE, ADD_SIZE, Component.literal("+"));
            this.onPress = onPress;
        }

        @Override
        public void onClick(MouseButtonEvent click, boolean doubled) {
            onPress.run();
        }

        @Override
        protected void extractWidgetRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
            int x = this.getX();
            int y = this.getY();
            boolean hovered = this.isHovered();

            // A light top and left edge and a black bottom and right edge give a bevel, and
            // hovering lightens the background.
            int bg = hovered ? 0xFF3A3A3A : 0xFF101010;
            context.fill(x, y, x + ADD_SIZE, y + ADD_SIZE, bg);
            context.fill(x, y, x + ADD_SIZE, y + 1, 0xFF555555);
            context.fill(x, y, x + 1, y + ADD_SIZE, 0xFF555555);
            context.fill(x, y + ADD_SIZE - 1, x + ADD_SIZE, y + ADD_SIZE, 0xFF000000);
            context.fill(x + ADD_SIZE - 1, y, x + ADD_SIZE, y + ADD_SIZE, 0xFF000000);

            int cross = hovered ? 0xFF7CFF7C : 0xFF2E8B2E;
            int cx = x + ADD_SIZE / 2;
            int cy = y + ADD_SIZE / 2;
            // Two 2 px bars span from 3 px inside each edge to form the plus sign, which turns
            // brighter green on hover.
            context.fill(cx - 1, y + 3, cx + 1, y + ADD_SIZE - 3, cross);
            context.fill(x + 3, cy - 1, x + ADD_SIZE - 3, cy + 1, cross);
        }

        @Override
        protected void updateWidgetNarration(NarrationElementOutput builder) {
            this.defaultButtonNarrationText(builder);
        }
    }
}
