package com.valratix;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import net.minecraft.client.main.Main;

/**
 * Plays the game's part as the launcher does, on a temporary game dir, and reads back the frames it prints.
 * The game is one per JVM: each test class gets its own.
 */
public final class GameHost {
    /**
     * Both are replaced by each newGameDir call and read by the tests afterwards.
     */
    public static File gameDir;
    public static File packs;

    private GameHost() {
    }

    /** Makes a new game dir, with options.txt holding these lines if any are given. */
    public static File newGameDir(String... optionsLines) throws Exception {
        gameDir = Files.createTempDirectory("valratix").toFile();
        packs = new File(gameDir, "resourcepacks");
        if (optionsLines.length > 0) {
            Files.write(new File(gameDir, "options.txt").toPath(), Arrays.asList(optionsLines), StandardCharsets.UTF_8);
        }
        return gameDir;
    }

    /**
     * Starts the game with the mod on a new game dir whose resourcepacks/ holds zip and folder packs, a pack of
     * another format, nested folders down to layer 4, an empty folder and a hidden one.
     */
    public static void startWithPacks(String... optionsLines) throws Exception {
        // Tests depend on this layout: Folder1 holds three packs within layer 3, Deep lies at
        // layer 4, only Zeta has format 3, and apples is an empty folder.
        newGameDir(optionsLines);
        pack("Alpha.zip", "Alpha pack", 1, true);
        pack("beta", "Beta folder", 1, true);
        pack("Zeta.zip", "Zeta pack", 3, false);
        pack("Folder1/Gamma.zip", "Gamma pack", 1, true);
        pack("Folder1/Sub2/Delta.zip", "Delta pack", 1, false);
        pack("Folder1/Sub2/Sub3/Eps.zip", "Eps pack", 1, false);
        pack("Folder1/Sub2/Sub3/Sub4/Deep.zip", "Deep pack", 1, false);
        pack(".hidden/Hid.zip", "Hidden pack", 1, false);
        new File(packs, "apples").mkdirs();
        // Started after the packs are written, so the game starts with all of them on disk.
        Main.start(gameDir);
    }

    /** Writes a pack under resourcepacks/: a zip when the path ends in .zip, else a folder pack; pack.png if icon. */
    public static void pack(String path, String description, int format, boolean icon) throws Exception {
        File file = new File(packs, path);
        file.getParentFile().mkdirs();
        // toJson quotes and escapes the description.
        byte[] meta = ("{\"pack\":{\"pack_format\":" + format + ",\"description\":" + new Gson().toJson(description) + "}}")
                .getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), "png", png);
        if (!path.endsWith(".zip")) {
            file.mkdirs();
            Files.write(new File(file, "pack.mcmeta").toPath(), meta);
            if (icon) {
                Files.write(new File(file, "pack.png").toPath(), png.toByteArray());
            }
            return;
        }
        // Closing the stream writes the zip's central directory; without it the archive cannot be
        // read.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("pack.mcmeta"));
            zip.write(meta);
            if (icon) {
                zip.putNextEntry(new ZipEntry("pack.png"));
                zip.write(png.toByteArray());
            }
        }
    }

    /** Delivers one input line as the launcher does and returns the frame printed after it. */
    public static String step(String line) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        // UTF-8 because frames hold characters such as 📁. The original stream is restored even if
        // the step throws.
        System.setOut(new PrintStream(frame, true, "UTF-8"));
        try {
            Main.step(line);
        } finally {
            System.setOut(out);
        }
        return frame.toString("UTF-8");
    }

    /** Runs ticks until a frame holds all the texts, as background work lands; fails after five seconds. */
    public static String until(String... texts) throws Exception {
        String frame = "";
        // Each pass is one step, and all the texts must appear in the same frame.
        for (int tick = 0; tick < 100; tick++) {
            frame = step("");
            boolean all = true;
            for (String text : texts) {
                all &= frame.contains(text);
            }
            if (all) {
                return frame;
            }
        }
        // fail throws, so the return is never reached.
        fail("Never drawn: " + Arrays.toString(texts) + "\n" + frame);
        return frame;
    }

    /** Clicks dx,dy from where the frame drew this text, a button's label or a texture's name. */
    public static String click(String frame, String drawn, int dx, int dy) throws Exception {
        // A whole line must match, so "Gamma" never picks "Gamma pack", and a disabled button
        // still matches. The first match in the frame wins.
        Matcher at = Pattern.compile("(?m)^\\w+ (\\d+),(\\d+) (#\\w{6} )?" + Pattern.quote(drawn) + "( \\[disabled\\])?$")
                .matcher(frame);
        assertTrue("Not drawn: " + drawn + "\n" + frame, at.find());
        // A frame line "text 59,56 ... label" with the default offset clicks at 60,57.
        return step("click " + (Integer.parseInt(at.group(1)) + dx) + " " + (Integer.parseInt(at.group(2)) + dy));
    }

    public static String click(String frame, String drawn) throws Exception {
        return click(frame, drawn, 1, 1);
    }
}
