/*
 * Builds a two-column screen: the left list shows the packs and folders of the current folder, or
 * global search results, and the right list holds the chosen packs in their order. selectedPacks
 * is the only record of the selection. Selecting, unselecting and moving packs change it, then
 * rebuild the list widgets from it. The selection is read from the game once per screen object and
 * written back through repo.applySelectedPacks by saveAndClose or func_146281_b, guarded by the
 * saved and isOpeningSubDialog flags. Breadcrumb pills are redrawn every frame, and their hit
 * boxes are stored for the next mouse click.
 */
package com.valratix.gui;

import com.valratix.async.AsyncIconLoader;
import com.valratix.core.PackEntry;
import com.valratix.core.PackManager;
import com.valratix.core.PackType;
import com.valratix.repository.FolderPackRepository;
import com.valratix.util.FolderUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.resources.ResourcePackRepository;

import org.lwjgl.input.Keyboard;

/**
 * Main UI Window - Customizable Resource Packs Screen.
 * Shows available packs and folders next to the selected packs,
 * with a breadcrumbs bar for folder navigation.
 */
public class GuiFastResourcePacks extends GuiScreen {
    /**
     * Screen shown again by saveAndClose.
     */
    private final GuiScreen parentScreen;
    /**
     * Falls back to Minecraft.func_71410_x() when field_146297_k is not yet set at construction.
     */
    private final FolderPackRepository repo;

    private GuiListAvailablePacks availableList;
    private GuiListSelectedPacks selectedList;

    /**
     * Order matters: index 0 is the top of the right list, and new selections are inserted there.
     */
    private final List<PackEntry> selectedPacks = new ArrayList<>();
    /**
     * Mirrors the entries added to availableList, rebuilt together in refreshAvailableEntries.
     */
    private final List<PackEntry> availablePacks = new ArrayList<>();

    private GuiTextField searchField;
    private GuiButton btnDone;
    private GuiButton btnCancel;
    private GuiButton btnOpenFolder;
    private GuiButton btnNewFolder;
    private GuiButton btnRefresh;

    private int columnWidth;
    private int listTop;
    private int listBottom;

    /**
     * True only while the New Folder dialog is being opened, so func_146281_b skips writing the
     * selection; it is reset there and in func_73866_w_.
     */
    private boolean isOpeningSubDialog = false;
    /**
     * Checked by both saveAndClose and func_146281_b so the selection is applied at most once
     * until func_73866_w_ clears it; Cancel sets it to skip applying entirely.
     */
    private boolean saved = false;
    /**
     * Stays true across repeated func_73866_w_ calls, so returning from the folder dialog keeps
     * the in-progress selection instead of re-reading the game's.
     */
    private boolean selectionLoaded = false;
    /**
     * Indexer timestamp last reflected in the available list; func_73876_c relists whenever the
     * indexer reports a different value.
     */
    private long listedIndexTime = 0L;

    // ====== Breadcrumb Click Bounds Helper ======
    private static class BreadcrumbBound {
        /**
         * Inclusive pixel rectangle of one drawn pill, plus the folder a click on it navigates to.
         */
        int x1, y1, x2, y2;
        File targetDir;
        String label;
    }
    /**
     * Cleared and refilled by drawBreadcrumbsBar each frame, so clicks match the pills as last
     * drawn.
     */
    private final List<BreadcrumbBound> breadcrumbBounds = new ArrayList<BreadcrumbBound>();

    public GuiFastResourcePacks(GuiScreen parentScreen) {
        this.parentScreen = parentScreen;
        this.repo = new FolderPackRepository(this.field_146297_k != null ? this.field_146297_k : Minecraft.func_71410_x());
    }

    @Override
    public void func_73866_w_() {
        Keyboard.enableRepeatEvents(true);
        // Clearing first stops buttons piling up when this runs again, such as after the folder
        // dialog closes.
        this.field_146292_n.clear();
        this.saved = false;
        this.isOpeningSubDialog = false;

        AsyncIconLoader.getInstance().initDefaultTextures();
        PackManager.getInstance().refresh();

        int sideMargin = 16;
        int centerGap = 16;
        // Example: width 480 gives (480 - 32 - 16) / 2 = 216 pixels per column.
        this.columnWidth = (this.field_146294_l - sideMargin * 2 - centerGap) / 2;

        this.listTop = 48; // Leaves space above the lists for the breadcrumbs bar
        this.listBottom = this.field_146295_m - 48;

        int leftColumnX = sideMargin;
        // With columnWidth 216 the right column starts at 16 + 216 + 16 = 248.
        int rightColumnX = sideMargin + columnWidth + centerGap;

        this.availableList = new GuiListAvailablePacks(this.field_146297_k, this, columnWidth, this.field_146295_m, listTop, listBottom, leftColumnX);
        this.selectedList = new GuiListSelectedPacks(this.field_146297_k, this, columnWidth, this.field_146295_m, listTop, listBottom, rightColumnX);

        // Right-aligned in the left column; with columnWidth 216 the width is min(160, 116) = 116,
        // placed at x = 116.
        int searchWidth = Math.min(160, columnWidth - 100);
        this.searchField = new GuiTextField(100, this.field_146289_q, leftColumnX + columnWidth - searchWidth, 6, searchWidth, 16);
        this.searchField.func_146203_f(40);
        this.searchField.func_146185_a(true);

        int btnY = this.field_146295_m - 42;
        // With columnWidth 216: (216 - 12) / 3 = 68, so Refresh starts at 16 + 74 * 2 = 164 with
        // width min(60, 68) = 60.
        int btnWidth = Math.min(130, (columnWidth - 12) / 3); // Leaves room for Refresh

        this.btnOpenFolder = new GuiButton(3, leftColumnX, btnY, btnWidth, 20, "Open Folder");
        this.btnNewFolder = new GuiButton(4, leftColumnX + btnWidth + 6, btnY, btnWidth, 20, "New Folder");
        this.btnRefresh = new GuiButton(5, leftColumnX + (btnWidth + 6) * 2, btnY, Math.min(60, columnWidth - (btnWidth + 6) * 2), 20, "Refresh");

        // Done and Cancel split the right column in half, each columnWidth / 2 - 4 wide with an
        // 8-pixel gap between them.
        this.btnDone = new GuiButton(1, rightColumnX, btnY, columnWidth / 2 - 4, 20, I18n.func_135052_a("gui.done"));
        this.btnCancel = new GuiButton(2, rightColumnX + columnWidth / 2 + 4, btnY, columnWidth / 2 - 4, 20, I18n.func_135052_a("gui.cancel"));

        this.field_146292_n.add(this.btnOpenFolder);
        this.field_146292_n.add(this.btnNewFolder);
        this.field_146292_n.add(this.btnRefresh);
        this.field_146292_n.add(this.btnDone);
        this.field_146292_n.add(this.btnCancel);

        if (!selectionLoaded) { // Only the first init reads the game's selection
            selectionLoaded = true;
            loadInitialSelectedPacks();
        }
        // Needed on every call because selectedList was just recreated empty.
        rebuildSelectedList();

        // Runs after the selection is known, so already-selected packs are filtered out of the
        // left list.
        refreshAvailableEntries();
    }

    /**
     * Converts the game's selected repository entries into PackEntry objects in the same order;
     * entries whose file cannot be resolved or no longer exists are dropped. Depth is measured
     * from the root to the pack's parent folder, and description and format are copied from the
     * repository entry, hence marked as loaded.
     */
    private void loadInitialSelectedPacks() {
        selectedPacks.clear();
        File rootDir = PackManager.getInstance().getRootDir();

        List<ResourcePackRepository.Entry> repoEntries = repo.getSelectedRepositoryEntries();
        for (ResourcePackRepository.Entry entry : repoEntries) {
            File packFile = FolderPackRepository.getFileFromEntry(entry);
            if (packFile != null && packFile.exists()) {
                int depth = FolderUtils.calculateDepth(rootDir, packFile.getParentFile());
                PackEntry pe = new PackEntry(PackType.PACK, packFile, rootDir, depth);
                pe.setRepositoryEntry(entry);
                pe.setDescription(entry.func_110519_e());
                pe.setPackFormat(entry.func_183027_f());
                pe.setMetadataLoaded(true);
                selectedPacks.add(pe);
            }
        }
        rebuildSelectedList();
    }

    /**
     * Relists the left column: a trimmed query of two or more characters searches every indexed
     * pack, while a shorter one, including a single letter, is passed to
     * getEntriesInCurrentFolder. Packs already on the right are skipped; folders are always kept.
     */
    public void refreshAvailableEntries() {
        availablePacks.clear();
        availableList.clearEntries();

        PackManager pm = PackManager.getInstance();
        // searchField is null before the first func_73866_w_, so an empty query is used.
        String query = searchField != null ? searchField.func_146179_b().trim() : "";

        List<PackEntry> rawEntries;
        if (!query.isEmpty() && query.length() >= 2) {
            rawEntries = pm.getIndexer().searchGlobal(query);
        } else {
            rawEntries = pm.getEntriesInCurrentFolder(query);
        }

        for (PackEntry entry : rawEntries) {
            if (entry.isPack()) {
                if (isPackAlreadySelected(entry)) continue;
            }
            availablePacks.add(entry);
            availableList.addEntry(new GuiPackListEntry(this, entry, false));
        }

        if (btnNewFolder != null) {
            // New Folder is enabled only when FolderUtils allows a subfolder in the current
            // directory.
            btnNewFolder.field_146124_l = FolderUtils.canCreateSubfolder(pm.getRootDir(), pm.getCurrentDir());
        }
    }

    /**
     * Recreates every right-hand row from selectedPacks, flagging each as selected.
     */
    public void rebuildSelectedList() {
        selectedList.clearEntries();
        for (PackEntry entry : selectedPacks) {
            selectedList.addEntry(new GuiPackListEntry(this, entry, true));
        }
    }

    /**
     * Matches by absolute path ignoring case, so one file reached through differently cased paths
     * counts as selected; entries without a file never match.
     */
    private boolean isPackAlreadySelected(PackEntry pack) {
        if (pack == null || pack.getFile() == null) return false;
        String path = pack.getFile().getAbsolutePath();
        for (PackEntry selected : selectedPacks) {
            if (selected.getFile() != null && selected.getFile().getAbsolutePath().equalsIgnoreCase(path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Folders and duplicates are ignored; the new pack goes to the top and vanishes from the left
     * list on refresh.
     */
    public void selectPack(PackEntry entry) {
        if (entry == null || !entry.isPack()) return;
        if (isPackAlreadySelected(entry)) return;

        selectedPacks.add(0, entry);
        rebuildSelectedList();
        refreshAvailableEntries();
    }

    /**
     * Removes the first element equal to entry, or nothing if absent, then relists so the pack
     * reappears on the left.
     */
    public void unselectPack(PackEntry entry) {
        if (entry == null) return;
        selectedPacks.remove(entry);
        rebuildSelectedList();
        refreshAvailableEntries();
    }

    /**
     * Example: index 2 swaps with index 1; index 0 or anything out of range is ignored. Only the
     * right list is rebuilt, since membership is unchanged.
     */
    public void movePackUp(int index) {
        if (index <= 0 || index >= selectedPacks.size()) return;
        Collections.swap(selectedPacks, index, index - 1);
        rebuildSelectedList();
    }

    public void movePackDown(int index) {
        // The last index, size - 1, cannot move further down and is ignored.
        if (index < 0 || index >= selectedPacks.size() - 1) return;
        Collections.swap(selectedPacks, index, index + 1);
        rebuildSelectedList();
    }

    public int getSelectedPacksCount() {
        return selectedPacks.size();
    }

    public int getSelectedListWidth() {
        return selectedList.func_148139_c();
    }

    /**
     * Writes the selection at most once, then returns to parentScreen whether or not it wrote.
     */
    public void saveAndClose() {
        if (!saved) {
            saved = true;
            repo.applySelectedPacks(selectedPacks);
        }
        this.field_146297_k.func_147108_a(parentScreen);
    }

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        // IDs match those assigned in func_73866_w_: 1 Done, 2 Cancel, 3 Open Folder, 4 New
        // Folder, 5 Refresh.
        if (button.field_146127_k == 1 || button.field_146127_k == 2) {
            if (button.field_146127_k == 2) saved = true; // Cancel discards the changes
            saveAndClose();
        } else if (button.field_146127_k == 3) {
            PackManager.getInstance().openCurrentFolderInOS();
        } else if (button.field_146127_k == 4) {
            // Set before switching screens so func_146281_b does not apply the unfinished
            // selection.
            isOpeningSubDialog = true;
            this.field_146297_k.func_147108_a(new GuiCreateFolderDialog(this));
        } else if (button.field_146127_k == 5) {
            // Rescans through PackManager first so the relist sees new files.
            PackManager.getInstance().refresh();
            refreshAvailableEntries();
        }
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // The search field gets keys first; any key it consumes triggers a relist as the user
        // types.
        if (searchField.func_146201_a(typedChar, keyCode)) {
            refreshAvailableEntries();
            return;
        }
        // Escape saves like Done, not like Cancel.
        if (keyCode == Keyboard.KEY_ESCAPE) {
            saveAndClose();
            return;
        }
        super.func_73869_a(typedChar, keyCode);
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        // A breadcrumb hit returns early, so the lists below never receive that click.
        super.func_73864_a(mouseX, mouseY, mouseButton);
        searchField.func_146192_a(mouseX, mouseY, mouseButton);

        // Handle breadcrumb clicks
        for (BreadcrumbBound b : breadcrumbBounds) {
            if (mouseX >= b.x1 && mouseX <= b.x2 && mouseY >= b.y1 && mouseY <= b.y2) {
                PackManager.getInstance().navigateTo(b.targetDir);
                refreshAvailableEntries();
                return;
            }
        }

        if (availableList != null) availableList.func_148179_a(mouseX, mouseY, mouseButton);
        if (selectedList != null) selectedList.func_148179_a(mouseX, mouseY, mouseButton);
    }

    @Override
    protected void func_146286_b(int mouseX, int mouseY, int state) {
        super.func_146286_b(mouseX, mouseY, state);
        if (availableList != null) availableList.func_148181_b(mouseX, mouseY, state);
        if (selectedList != null) selectedList.func_148181_b(mouseX, mouseY, state);
    }

    @Override
    public void func_146274_d() throws IOException {
        super.func_146274_d();
        if (availableList != null) availableList.func_178039_p();
        if (selectedList != null) selectedList.func_178039_p();
    }

    public void func_73876_c() {
        if (searchField != null) searchField.func_146178_a();
        // Lista de novo quando uma indexação termina (contagens e busca)
        long indexTime = PackManager.getInstance().getIndexer().getLastIndexTime();
        // Any change in the timestamp triggers a relist, including the first tick if the indexer
        // has already run.
        if (indexTime != listedIndexTime) {
            listedIndexTime = indexTime;
            refreshAvailableEntries();
        }
    }

    @Override
    public void func_146281_b() {
        Keyboard.enableRepeatEvents(false);
        // Skipped after saveAndClose or Cancel, and while the folder dialog is opening; the flag
        // is then reset for the next close.
        if (!saved && !isOpeningSubDialog) {
            saved = true;
            repo.applySelectedPacks(selectedPacks);
        }
        isOpeningSubDialog = false;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // Draw order: background, lists, titles, search box, breadcrumbs, then buttons via super
        // on top.
        this.func_146276_q_();

        if (availableList != null) {
            availableList.func_148128_a(mouseX, mouseY, partialTicks);
        }
        if (selectedList != null) {
            selectedList.func_148128_a(mouseX, mouseY, partialTicks);
        }

        // Titles are centred over each half; width 480 puts them at x 120 and 360.
        this.func_73732_a(this.field_146289_q, "Available Packs & Folders", this.field_146294_l / 4, 10, 0xFFFFFF);
        this.func_73732_a(this.field_146289_q, "Selected Resource Packs", this.field_146294_l / 4 * 3, 10, 0xFFFFFF);

        if (searchField != null) {
            searchField.func_146194_f();
            // Placeholder appears only while the field is empty and func_146206_l returns false.
            if (searchField.func_146179_b().isEmpty() && !searchField.func_146206_l()) {
                this.field_146289_q.func_78276_b("\u00A78Search packs...", searchField.field_146209_f + 4, searchField.field_146210_g + 4, 0x888888);
            }
        }

        // ====== Draw Stylish Breadcrumbs Bar ======
        drawBreadcrumbsBar(mouseX, mouseY);

        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    /**
     * Lays pills left to right from x 16 on a 12-pixel band at y 30 to 42, just above listTop 48.
     * Each pill is text width + 8 wide, followed by 2 pixels and, between pills, a chevron taking
     * 8 more.
     */
    private void drawBreadcrumbsBar(int mouseX, int mouseY) {
        breadcrumbBounds.clear();
        PackManager pm = PackManager.getInstance();
        List<PackManager.BreadcrumbNode> nodes = pm.getBreadcrumbs();
        
        int startX = 16;
        int barY = 30;
        int currentX = startX;

        this.field_146289_q.func_78276_b("\u00A77Path: ", currentX, barY + 2, 0xAAAAAA);
        currentX += this.field_146289_q.func_78256_a("Path: ") + 2;

        for (int i = 0; i < nodes.size(); i++) {
            PackManager.BreadcrumbNode node = nodes.get(i);
            // The first node is always labelled as root, whatever its name.
            String label = (i == 0) ? "\uD83C\uDFE0 Root" : node.name; // Home icon for root, raw folder name for subfolders
            
            int textWidth = this.field_146289_q.func_78256_a(label);
            int pillWidth = textWidth + 8;
            
            boolean hovered = mouseX >= currentX && mouseX <= currentX + pillWidth && mouseY >= barY && mouseY <= barY + 12;
            // Colours carry alpha, so pills stay translucent over the background.
            int bgColor = hovered ? 0x66FFFFFF : 0x33000000;
            
            // Draw pill background
            Gui.func_73734_a(currentX, barY, currentX + pillWidth, barY + 12, bgColor);

            // Draw pill text
            int textColor = (i == nodes.size() - 1) ? 0xFFFF55 : (hovered ? 0xFFFFAA : 0xDDDDDD);
            this.field_146289_q.func_78276_b(label, currentX + 4, barY + 2, textColor);

            // Save clickable bounds
            BreadcrumbBound bound = new BreadcrumbBound();
            bound.x1 = currentX;
            bound.y1 = barY;
            bound.x2 = currentX + pillWidth;
            bound.y2 = barY + 12;
            bound.targetDir = node.targetDir;
            bound.label = label;
            breadcrumbBounds.add(bound);

            currentX += pillWidth + 2;

            // Draw separator arrow/chevron
            if (i < nodes.size() - 1) {
                this.field_146289_q.func_78276_b("\u00A78>", currentX, barY + 2, 0x666666);
                currentX += 8;
            }
        }

        // Display current depth indicator on right
        int currentDepth = pm.getCurrentDepth();
        String depthTag = "\u00A77[Layer " + currentDepth + "/" + FolderUtils.MAX_NESTED_DEPTH + "]";
        int depthWidth = this.field_146289_q.func_78256_a(depthTag);
        // Right-aligned so it ends at the right edge of the left column, x = columnWidth + 16.
        this.field_146289_q.func_78276_b(depthTag, this.columnWidth + 16 - depthWidth, barY + 2, 0xAAAAAA);
    }
}
