package net.minecraft.client;

// Stand-in for Minecraft 1.8.9's net.minecraft.client.Minecraft (the game itself is not here): the running game's
// directory, options, font, textures and resource packs, the screen it shows, and the tasks queued for its main thread.

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.ResourcePackRepository;
import net.minecraft.client.settings.GameSettings;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    private static Minecraft instance;

    public final File field_71412_D;
    public GuiScreen field_71462_r;
    public final GameSettings field_71474_y;
    public final FontRenderer field_71466_p = new FontRenderer();

    private final TextureManager textureManager = new TextureManager();
    private final ResourcePackRepository resourcePackRepository = new ResourcePackRepository();
    private final Queue<Runnable> scheduledTasks = new ConcurrentLinkedQueue<Runnable>();
    private final int displayWidth;
    private final int displayHeight;

    public Minecraft(File gameDir, int displayWidth, int displayHeight) {
        this.field_71412_D = gameDir;
        this.field_71474_y = new GameSettings(gameDir);
        this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;
        instance = this;
    }

    public static Minecraft func_71410_x() {
        return instance;
    }

    public TextureManager func_110434_K() {
        return textureManager;
    }

    public ResourcePackRepository func_110438_M() {
        return resourcePackRepository;
    }

    /** Reloads the resources from the repository's active packs. */
    public void func_110436_a() {
        System.out.println("reload resources: " + resourcePackRepository.func_110613_c());
    }

    /** Runs the task on the main thread at the next tick. */
    public void func_152344_a(Runnable task) {
        scheduledTasks.add(task);
    }

    /** The main thread's part of a tick: runs the tasks queued since the last one. */
    public void runScheduledTasks() {
        Runnable task;
        while ((task = scheduledTasks.poll()) != null) {
            task.run();
        }
    }

    /** Opens a screen (null: none); a GuiOpenEvent handler may put another in its place. */
    public void func_147108_a(GuiScreen screen) {
        GuiOpenEvent event = new GuiOpenEvent(screen);
        MinecraftForge.EVENT_BUS.post(event);
        if (field_71462_r != null) {
            field_71462_r.func_146281_b();
        }
        field_71462_r = event.gui;
        if (event.gui != null) {
            event.gui.setWorldAndResolution(this, displayWidth, displayHeight);
        }
    }
}
