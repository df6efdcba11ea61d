/*
 * Draws and handles clicks for one row of a two-list pack picker: the available list, which holds
 * a parent-folder link, folders and packs, and the ordered selected list. The draw method paints a
 * hover band, a 32x32 icon with overlays, the title and description, and buttons on the right. The
 * click method maps the same regions to navigation, selection, removal or reordering through the
 * parent screen and PackManager. Up and down moves are allowed from the slot index and the
 * parent's selected-pack count, so the index must match the pack's position in the selected list.
 */
package com.valratix.gui;

import com.valratix.async.AsyncIconLoader;
import com.valratix.core.PackEntry;
import com.valratix.core.PackManager;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiListExtended;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;

/**
 * Represents a single list entry in the custom Fast Pack Selector list.
 */
public class GuiPackListEntry implements GuiListExtended.IGuiListEntry {

    /**
     * Sheet for the overlay arrows; the overlay calls below treat it as 256x256 and take 32x32
     * cells from it.
     */
    private static final ResourceLocation RESOURCE_PACKS_TEXTURE = new ResourceLocation("textures/gui/resource_packs.png");

    private final Minecraft mc;
    private final GuiFastResourcePacks parentGui;
    private final PackEntry entry;
    /**
     * Chooses the row layout and the click rules: true gives remove/up/down controls, false gives
     * select or folder navigation.
     */
    private final boolean isSelectedList;

    public GuiPackListEntry(GuiFastResourcePacks parentGui, PackEntry entry, boolean isSelectedList) {
        // The client instance is taken once here and reused for the texture and font calls on
        // every draw.
        this.mc = Minecraft.func_71410_x();
        this.parentGui = parentGui;
        this.entry = entry;
        this.isSelectedList = isSelectedList;
    }

    public PackEntry getEntry() {
        return entry;
    }

    @Override
    public void func_180790_a(int slotIndex, int x, int y, int listWidth, int slotHeight, int mouseX, int mouseY, boolean isSelected) {
        // Request background load of pack icon and metadata if not loaded
        if (!entry.isIconLoaded() || !entry.isMetadataLoaded()) {
            // Runs on every draw until both the icon and the metadata are loaded, so a row that
            // never finishes loading keeps issuing requests.
            AsyncIconLoader.getInstance().requestIconAndMeta(entry);
        }

        // Bounds are inclusive on both ends, so the pixel at x + listWidth still counts as
        // hovered.
        boolean isEntryHovered = mouseX >= x && mouseX <= x + listWidth && mouseY >= y && mouseY <= y + slotHeight;

        // Hover highlighting
        if (isEntryHovered) {
            Gui.func_73734_a(x - 2, y - 2, x + listWidth + 2, y + slotHeight + 2, 0x33FFFFFF);
        }

        // Draw icon
        ResourceLocation iconLoc = (ResourceLocation) entry.getIconLocation();
        // Until the icon has loaded, or when it has none, the row shows the loader's default pack
        // texture.
        if (iconLoc == null) {
            iconLoc = AsyncIconLoader.getInstance().getDefaultPackTextureLoc();
        }

        mc.func_110434_K().func_110577_a(iconLoc);
        GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
        GlStateManager.func_179147_l();
        Gui.func_146110_a(x, y, 0.0f, 0.0f, 32, 32, 32.0f, 32.0f);
        GlStateManager.func_179084_k();

        // Draw interactive overlays on icon hover
        int relMouseX = mouseX - x;
        int relMouseY = mouseY - y;
        // Uses the same inclusive 0..32 box that the click handler tests with relativeX and
        // relativeY.
        boolean isIconHovered = relMouseX >= 0 && relMouseX <= 32 && relMouseY >= 0 && relMouseY <= 32;

        if (isEntryHovered) {
            // Darken icon slightly
            Gui.func_73734_a(x, y, x + 32, y + 32, 0x99000000);
            
            // Render vanilla overlay arrows from resource_packs.png
            mc.func_110434_K().func_110577_a(RESOURCE_PACKS_TEXTURE);
            GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);

            if (!isSelectedList) {
                // Available list: just a select/plus icon. Vanilla add overlay is at x = 0, v = 0, u = 32 is hover.
                int u = isIconHovered ? 32 : 0;
                Gui.func_146110_a(x, y, u, 0.0f, 32, 32, 256.0f, 256.0f);
            } else {
                // Selected list has remove [-], move up [^], move down [v].
                // Determine hover region:
                int totalCount = parentGui.getSelectedPacksCount();
                boolean canMoveUp = slotIndex > 0;
                // Example: with three selected packs, slot 0 can only move down, slot 2 can only
                // move up and slot 1 can move both ways.
                boolean canMoveDown = slotIndex < totalCount - 1;

                // Only a list with a single pack reaches this branch, and then the whole icon acts
                // as remove.
                if (!canMoveUp && !canMoveDown) {
                    // Single item: just render remove icon at full icon box
                    int u = isIconHovered ? 32 : 0;
                    Gui.func_146110_a(x, y, u, 32.0f, 32, 32, 256.0f, 256.0f);
                } else {
                    // Left half removes, right half is split into up (top) and down (bottom)
                    boolean hoverRemove = isIconHovered && relMouseX <= 16;
                    int uRemove = hoverRemove ? 32 : 0;
                    Gui.func_146110_a(x, y, uRemove, 32.0f, 32, 32, 256.0f, 256.0f);

                    if (canMoveUp) {
                        boolean hoverUp = isIconHovered && relMouseX > 16 && relMouseY < 16;
                        // The up and down arrows use columns 64 (idle) and 96 (hover), with up on
                        // row 0 and down on row 32.
                        int uUp = hoverUp ? 96 : 64;
                        Gui.func_146110_a(x, y, uUp, 0.0f, 32, 32, 256.0f, 256.0f);
                    }
                    if (canMoveDown) {
                        boolean hoverDown = isIconHovered && relMouseX > 16 && relMouseY >= 16;
                        int uDown = hoverDown ? 96 : 64;
                        Gui.func_146110_a(x, y, uDown, 32.0f, 32, 32, 256.0f, 256.0f);
                    }
                }
            }
        }

        // Draw Text with truncated or wrapped descriptions
        int textX = x + 36;
        // Keeps text clear of the right-side buttons: with listWidth 200 this gives 110 pixels in
        // the selected list and 134 in the available list, which has only one button.
        int maxTextWidth = listWidth - 38 - (isSelectedList ? 52 : 28);

        if (entry.isParentNav()) {
            mc.field_71466_p.func_175063_a("§a↩ .. (Up to Parent Folder)", textX, y + 4, 0x55FF55);
            mc.field_71466_p.func_175063_a("§7Click to go up one folder level", textX, y + 16, 0xAAAAAA);
        } else if (entry.isFolder()) {
            String folderName = "§e📁 " + entry.getName();
            String trimmedName = mc.field_71466_p.func_78269_a(folderName, maxTextWidth);
            mc.field_71466_p.func_175063_a(trimmedName, textX, y + 3, 0xFFFF55);

            String desc = entry.getDescription();
            if (desc != null && !desc.isEmpty()) {
                String trimmedDesc = mc.field_71466_p.func_78269_a(desc, maxTextWidth);
                mc.field_71466_p.func_175063_a("§7" + trimmedDesc, textX, y + 16, 0xAAAAAA);
            }
        } else {
            // Draw pack title
            String title = entry.getName();
            if (!entry.isVersionCompatible()) {
                title = "§c" + title; // Highlight incompatible packs in red
            }
            String trimmedTitle = mc.field_71466_p.func_78269_a(title, maxTextWidth);
            mc.field_71466_p.func_175063_a(trimmedTitle, textX, y + 2, 0xFFFFFF);

            // Draw description (wrapped)
            String desc = entry.getDescription();
            if (desc != null && !desc.isEmpty()) {
                // The description is wrapped to maxTextWidth, but only the first two lines are
                // drawn; the rest are dropped.
                List<String> lines = mc.field_71466_p.func_78271_c(desc, maxTextWidth);
                if (lines.size() > 0) {
                    mc.field_71466_p.func_175063_a("§8" + lines.get(0), textX, y + 12, 0x888888);
                }
                if (lines.size() > 1) {
                    mc.field_71466_p.func_175063_a("§8" + lines.get(1), textX, y + 22, 0x888888);
                }
            } else {
                // Drawn at y + 14, roughly midway between the two description lines it replaces.
                mc.field_71466_p.func_175063_a("§8No description", textX, y + 14, 0x888888);
            }
        }

        // Draw explicit buttons on the right side of the row
        if (isEntryHovered) {
            if (!isSelectedList) {
                // Button [+] Select
                int btnX = x + listWidth - 22;
                int btnY = y + 7;
                boolean btnHover = mouseX >= btnX && mouseX <= btnX + 18 && mouseY >= btnY && mouseY <= btnY + 18;
                Gui.func_73734_a(btnX, btnY, btnX + 18, btnY + 18, btnHover ? 0x9955FF55 : 0x66000000);
                mc.field_71466_p.func_78276_b("§a▶", btnX + 5, btnY + 5, 0x55FF55);
            } else {
                // Buttons [^] [v] [x]
                int totalCount = parentGui.getSelectedPacksCount();

                // Up button
                if (slotIndex > 0) {
                    int upX = x + listWidth - 44;
                    int upY = y + 3;
                    boolean upHover = mouseX >= upX && mouseX <= upX + 18 && mouseY >= upY && mouseY <= upY + 13;
                    Gui.func_73734_a(upX, upY, upX + 18, upY + 13, upHover ? 0x99FFFF55 : 0x66000000);
                    mc.field_71466_p.func_78276_b("▲", upX + 6, upY + 3, upHover ? 0xFFFF55 : 0xCCCCCC);
                }

                // Down button
                if (slotIndex < totalCount - 1) {
                    int downX = x + listWidth - 44;
                    int downY = y + 18;
                    boolean downHover = mouseX >= downX && mouseX <= downX + 18 && mouseY >= downY && mouseY <= downY + 13;
                    Gui.func_73734_a(downX, downY, downX + 18, downY + 13, downHover ? 0x99FFFF55 : 0x66000000);
                    mc.field_71466_p.func_78276_b("▼", downX + 6, downY + 3, downHover ? 0xFFFF55 : 0xCCCCCC);
                }

                // Right button [x] remove
                int removeX = x + listWidth - 22;
                int removeY = y + 7;
                boolean removeHover = mouseX >= removeX && mouseX <= removeX + 18 && mouseY >= removeY && mouseY <= removeY + 18;
                Gui.func_73734_a(removeX, removeY, removeX + 18, removeY + 18, removeHover ? 0xAAFF3333 : 0x66000000);
                mc.field_71466_p.func_78276_b("§c✕", removeX + 5, removeY + 5, 0xFF5555);
            }
        }
    }

    @Override
    public boolean func_148278_a(int slotIndex, int mouseX, int mouseY, int mouseEvent, int relativeX, int relativeY) {
        // Any mouseEvent other than 0 is reported as unhandled.
        if (mouseEvent != 0) return false; // Only primary mouse clicks

        // Only the selected-list button regions below use this width.
        int listWidth = parentGui.getSelectedListWidth();
        
        if (!isSelectedList) {
            // Available pack list click logic
            if (entry.isParentNav()) {
                PackManager.getInstance().navigateUp();
                // The navigation call happens before the refresh call, and true marks the click as
                // consumed.
                parentGui.refreshAvailableEntries();
                return true;
            } else if (entry.isFolder()) {
                PackManager.getInstance().navigateTo(entry.getFile());
                parentGui.refreshAvailableEntries();
                return true;
            } else if (entry.isPack()) {
                parentGui.selectPack(entry);
                return true;
            }
            // Reached only by an entry that is not a parent link, a folder or a pack.
            return false;
        } else {
            // Selected pack list click logic
            int totalCount = parentGui.getSelectedPacksCount();

            // Clicking overlapping icons
            if (relativeX >= 0 && relativeX <= 32 && relativeY >= 0 && relativeY <= 32) {
                boolean canMoveUp = slotIndex > 0;
                boolean canMoveDown = slotIndex < totalCount - 1;

                if (!canMoveUp && !canMoveDown) {
                    parentGui.unselectPack(entry);
                    return true;
                } else {
                    if (relativeX <= 16) {
                        parentGui.unselectPack(entry);
                        return true;
                    } else if (relativeX > 16 && relativeY < 16 && canMoveUp) {
                        parentGui.movePackUp(slotIndex);
                        return true;
                    } else if (relativeX > 16 && relativeY >= 16 && canMoveDown) {
                        parentGui.movePackDown(slotIndex);
                        return true;
                    }
                }
                // Reached when a click lands in the right half on a side that cannot move, e.g.
                // slot 0 at relativeX 20, relativeY 5, so that click removes the pack.
                parentGui.unselectPack(entry);
                return true;
            }

            // Right-aligned buttons click checks
            // Button Remove [x]
            if (relativeX >= listWidth - 26 && relativeX <= listWidth - 2 && relativeY >= 5 && relativeY <= 28) {
                parentGui.unselectPack(entry);
                return true;
            }
            // Button Up [^]
            if (relativeX >= listWidth - 48 && relativeX <= listWidth - 26 && relativeY >= 2 && relativeY <= 16) {
                if (slotIndex > 0) {
                    parentGui.movePackUp(slotIndex);
                    return true;
                }
            }
            // Button Down [v]
            if (relativeX >= listWidth - 48 && relativeX <= listWidth - 26 && relativeY >= 17 && relativeY <= 32) {
                if (slotIndex < totalCount - 1) {
                    parentGui.movePackDown(slotIndex);
                    return true;
                }
            }
            
            // Otherwise, clicking inside selected row defaults to removing it
            parentGui.unselectPack(entry);
            return true;
        }
    }

    /**
     * Does nothing; releasing the mouse over a row has no effect.
     */
    @Override
    public void func_148277_b(int slotIndex, int x, int y, int mouseEvent, int relativeX, int relativeY) {
    }

    /**
     * Does nothing; this entry needs no per-row work for this callback.
     */
    @Override
    public void func_178011_a(int slotIndex, int x, int y) {
    }
}
