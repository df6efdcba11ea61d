/*
 * Shows a text field with Create and Cancel buttons for naming a new folder inside the pack
 * manager's current folder. Create, Enter or numpad Enter run handleCreate. It rejects an empty
 * name or a folder at the depth limit, then asks PackManager to make the folder and returns to the
 * parent screen on success. Any failure is stored in errorMessage and drawn in red below the
 * buttons. Cancel or Escape return without creating anything. Key repeat is switched on when the
 * widgets are built and off when the screen closes.
 */
package com.valratix.gui;

import com.valratix.core.PackManager;
import com.valratix.util.FolderUtils;

import java.io.IOException;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;

import org.lwjgl.input.Keyboard;

/**
 * Dialog screen prompting for the name of a new sub-category folder.
 */
public class GuiCreateFolderDialog extends GuiScreen {

    private final GuiScreen parentScreen;
    private GuiTextField nameField;
    private GuiButton createBtn;
    private GuiButton cancelBtn;

    /**
     * Empty means no error. It is replaced on each failed attempt and is never cleared while the
     * dialog stays open.
     */
    private String errorMessage = "";

    public GuiCreateFolderDialog(GuiScreen parentScreen) {
        this.parentScreen = parentScreen;
    }

    @Override
    public void func_73866_w_() {
        Keyboard.enableRepeatEvents(true);
        // Clearing first keeps a repeated call from adding the two buttons a second time.
        this.field_146292_n.clear();

        int centerX = this.field_146294_l / 2;
        int centerY = this.field_146295_m / 2;

        // Name editor box
        this.nameField = new GuiTextField(0, this.field_146289_q, centerX - 100, centerY - 20, 200, 20);
        this.nameField.func_146195_b(true);
        this.nameField.func_146203_f(32); // Max 32 characters

        this.createBtn = new GuiButton(1, centerX - 100, centerY + 20, 95, 20, "Create");
        this.cancelBtn = new GuiButton(2, centerX + 5, centerY + 20, 95, 20, "Cancel");

        this.field_146292_n.add(this.createBtn);
        this.field_146292_n.add(this.cancelBtn);
    }

    @Override
    public void func_146281_b() {
        Keyboard.enableRepeatEvents(false);
    }

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        // Ids 1 and 2 are the ones given to createBtn and cancelBtn when the widgets are built.
        if (button.field_146127_k == 1) { // Create
            handleCreate();
        } else if (button.field_146127_k == 2) { // Cancel
            this.field_146297_k.func_147108_a(parentScreen);
        }
    }

    private void handleCreate() {
        String text = nameField.func_146179_b().trim();
        // Only the trimmed text is tested here. The sanitised name may still come out empty, and
        // createNewFolder reports that as a plain false.
        if (text.isEmpty()) {
            this.errorMessage = "Folder name cannot be empty!";
            return;
        }

        PackManager pm = PackManager.getInstance();
        // This is the same depth test createNewFolder runs. It is done here first so that the
        // depth case gets its own message instead of the generic failure.
        if (!FolderUtils.canCreateSubfolder(pm.getRootDir(), pm.getCurrentDir())) {
            this.errorMessage = "Maximum folder depth (3 layers) reached!";
            return;
        }

        boolean created = pm.createNewFolder(text);
        if (created) {
            // Close dialog and return to browser
            this.field_146297_k.func_147108_a(parentScreen);
        } else {
            // A false result covers an empty sanitised name, an existing entry and a failed mkdirs
            // alike.
            this.errorMessage = "Failed to create folder (invalid name or already exists).";
        }
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // Enter and Escape are handled before the key reaches the text field, so neither is typed
        // into the name.
        if (keyCode == Keyboard.KEY_RETURN || keyCode == Keyboard.KEY_NUMPADENTER) {
            handleCreate();
            return;
        } else if (keyCode == Keyboard.KEY_ESCAPE) {
            this.field_146297_k.func_147108_a(parentScreen);
            return;
        }
        nameField.func_146201_a(typedChar, keyCode);
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        super.func_73864_a(mouseX, mouseY, mouseButton);
        nameField.func_146192_a(mouseX, mouseY, mouseButton);
    }

    @Override
    public void func_73876_c() {
        nameField.func_146178_a();
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.func_146276_q_();

        int centerX = this.field_146294_l / 2;
        int centerY = this.field_146295_m / 2;

        // Draw Title
        this.func_73732_a(this.field_146289_q, "Create New Resource Pack Folder", centerX, centerY - 65, 0xFFFFFF);

        // Layout depth descriptive text
        PackManager pm = PackManager.getInstance();
        int currentDepth = pm.getCurrentDepth();
        // Shows the layer the new folder would occupy. At root, depth 0, this reads "Layer 1";
        // elsewhere the current folder's name replaces "Root".
        String locInfo = "Creating inside: " + (pm.isAtRoot() ? "Root" : pm.getCurrentDir().getName()) +
                " (Layer " + (currentDepth + 1) + " of " + FolderUtils.MAX_NESTED_DEPTH + ")";
        this.func_73732_a(this.field_146289_q, locInfo, centerX, centerY - 45, 0xAAAAAA);

        // Input Box
        nameField.func_146194_f();

        // Error text
        if (!errorMessage.isEmpty()) {
            this.func_73732_a(this.field_146289_q, errorMessage, centerX, centerY + 48, 0xFF5555);
        }

        super.func_73863_a(mouseX, mouseY, partialTicks);
    }
}
