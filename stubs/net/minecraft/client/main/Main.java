package net.minecraft.client.main;

// Stand-in launcher for Minecraft 1.8.9 with Forge, playing the game's part in text: it builds the game on
// --gameDir, loads com.valratix.ValraTixMod as Forge does and opens the Resource Packs screen from the options
// screen. Then it reads one input a line from standard input (click X Y, key CODE, type TEXT, or an empty line)
// and after each runs one tick and prints the frame: the screen's class, then each string, texture, text field and
// button drawn, with its x,y.

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiScreenResourcePacks;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

public class Main {
    private static final String MOD_CLASS = "com.valratix.ValraTixMod";

    private static int mouseX;
    private static int mouseY;

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        File gameDir = new File(".");
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) {
                gameDir = new File(args[i + 1]);
            }
        }
        start(gameDir);
        openResourcePacks();
        tick();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            step(line);
        }
    }

    /** Builds the game on the game dir, with the default 854x480 window, and loads the mod as Forge does. */
    public static Minecraft start(File gameDir) throws Exception {
        Minecraft mc = new Minecraft(gameDir, 854, 480);
        Class<?> modClass = Class.forName(MOD_CLASS);
        Mod mod = modClass.getAnnotation(Mod.class);
        if (mod == null) {
            throw new IllegalStateException(MOD_CLASS + " is not a @Mod");
        }
        Object instance = modClass.newInstance();
        for (Field field : modClass.getDeclaredFields()) {
            if (field.isAnnotationPresent(Mod.Instance.class)) {
                field.setAccessible(true);
                field.set(instance, instance);
            }
        }
        for (Object event : new Object[] {new FMLPreInitializationEvent(), new FMLInitializationEvent()}) {
            for (Method method : modClass.getMethods()) {
                if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(instance, event);
                }
            }
        }
        System.out.println("loaded " + mod.modid() + " " + mod.version());
        return mc;
    }

    /** Opens the options screen, then the Resource Packs screen from it as the Options menu does; returns the options screen. */
    public static GuiScreen openResourcePacks() {
        Minecraft mc = Minecraft.func_71410_x();
        GuiScreen options = new GuiScreen();
        mc.func_147108_a(options);
        mc.func_147108_a(new GuiScreenResourcePacks(options));
        return options;
    }

    /** Delivers one input line to the open screen, then runs one tick. */
    public static void step(String line) throws Exception {
        Minecraft mc = Minecraft.func_71410_x();
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        if (words[0].equals("click")) {
            String[] xy = rest.trim().split(" +");
            mouseX = Integer.parseInt(xy[0]);
            mouseY = Integer.parseInt(xy[1]);
            GuiScreen.eventX = mouseX;
            GuiScreen.eventY = mouseY;
            GuiScreen.eventButton = 0;
            for (boolean pressed : new boolean[] {true, false}) {
                GuiScreen.eventPressed = pressed;
                if (mc.field_71462_r != null) {
                    mc.field_71462_r.func_146274_d();
                }
            }
        } else if (words[0].equals("key")) {
            if (mc.field_71462_r != null) {
                mc.field_71462_r.typeKey((char) 0, Integer.parseInt(rest.trim()));
            }
        } else if (words[0].equals("type")) {
            for (char c : rest.toCharArray()) {
                if (mc.field_71462_r != null) {
                    mc.field_71462_r.typeKey(c, 0);
                }
            }
        } else if (!words[0].isEmpty()) {
            System.err.println("Unknown input: " + line + " (click X Y, key CODE, type TEXT or an empty line)");
        }
        tick();
    }

    /** One tick of the game: lets background work land, runs the main thread's tasks, ticks and draws the screen. */
    public static void tick() throws InterruptedException {
        Minecraft mc = Minecraft.func_71410_x();
        Thread.sleep(50);
        mc.runScheduledTasks();
        if (mc.field_71462_r != null) {
            mc.field_71462_r.func_73876_c();
        }
        GuiScreen screen = mc.field_71462_r;
        System.out.println("=== " + (screen == null ? "no screen" : screen.getClass().getSimpleName()));
        if (screen != null) {
            screen.func_73863_a(mouseX, mouseY, 0.0f);
        }
    }
}
