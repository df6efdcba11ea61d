package net.minecraft.client.settings;

// Stand-in for Minecraft 1.8.9's GameSettings: of the game's options only the enabled resource packs, kept in the
// game dir's options.txt as a "resourcePacks:" line holding a JSON list; the file's other lines are kept as they are.

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GameSettings {
    private static final String RESOURCE_PACKS = "resourcePacks:";

    public List<String> field_151453_l = new ArrayList<String>();

    private final File optionsFile;
    private final List<String> otherLines = new ArrayList<String>();

    public GameSettings(File gameDir) {
        this.optionsFile = new File(gameDir, "options.txt");
        if (!optionsFile.exists()) {
            return;
        }
        try {
            for (String line : Files.readAllLines(optionsFile.toPath(), StandardCharsets.UTF_8)) {
                if (line.startsWith(RESOURCE_PACKS)) {
                    String[] names = new Gson().fromJson(line.substring(RESOURCE_PACKS.length()), String[].class);
                    field_151453_l.addAll(Arrays.asList(names));
                } else {
                    otherLines.add(line);
                }
            }
        } catch (Exception e) {
            System.err.println("Failed to load options: " + e);
        }
    }

    /** Saves the options to options.txt. */
    public void func_74303_b() {
        List<String> lines = new ArrayList<String>(otherLines);
        lines.add(RESOURCE_PACKS + new Gson().toJson(field_151453_l));
        try {
            Files.write(optionsFile.toPath(), lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            System.err.println("Failed to save options: " + e);
        }
    }
}
