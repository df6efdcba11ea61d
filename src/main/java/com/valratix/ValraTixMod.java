/*
 * Client-only Forge mod entry point that swaps the vanilla resource pack screen for
 * GuiFastResourcePacks. During pre-init it uses reflection to find the first declared field of
 * GuiScreenResourcePacks whose type is a GuiScreen, so the parent screen can be read back later.
 * Init then registers this object on the event bus and sets up PackManager and the default icon
 * textures. On every GUI open, a vanilla resource pack screen is replaced, keeping its parent from
 * that field or, failing that, from the Minecraft instance.
 */
package com.valratix;

import com.valratix.async.AsyncIconLoader;
import com.valratix.core.PackManager;
import com.valratix.gui.GuiFastResourcePacks;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiScreenResourcePacks;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * ValraTix Mod Entry Point.
 * Apenas cliente (clientSideOnly = true).
 * Escuta o GuiOpenEvent para substituir a GUI padrão do Minecraft.
 */
@Mod(
    modid = ValraTixMod.MODID,
    name = ValraTixMod.NAME,
    version = ValraTixMod.VERSION,
    clientSideOnly = true,
    acceptedMinecraftVersions = "[1.8.9]"
)
public class ValraTixMod {

    public static final String MODID = "valratix";
    public static final String NAME = "ValraTix";
    public static final String VERSION = "1.0.0";

    @Mod.Instance(MODID)
    public static ValraTixMod instance;

    /**
     * Stays null if no field qualifies or reflection throws; onGuiOpen then uses its fallback
     * parent.
     */
    private static Field parentScreenField = null;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        try {
            Field[] fields = GuiScreenResourcePacks.class.getDeclaredFields();
            for (Field f : fields) {
                // isAssignableFrom also accepts fields typed as any GuiScreen subclass, and the
                // loop keeps only the first match.
                if (GuiScreen.class.isAssignableFrom(f.getType())) {
                    f.setAccessible(true);
                    parentScreenField = f;
                    break;
                }
            }
        } catch (Throwable ignored) { }
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        // Without this registration, onGuiOpen never receives GuiOpenEvent and the vanilla screen
        // is shown.
        MinecraftForge.EVENT_BUS.register(this);
        
        Minecraft mc = Minecraft.func_71410_x();
        PackManager.init(mc);
        // Builds the folder, navigation and default pack textures now, so the getters do not have
        // to create them lazily later.
        AsyncIconLoader.getInstance().initDefaultTextures();
    }

    @SubscribeEvent
    public void onGuiOpen(GuiOpenEvent event) {
        if (event.gui instanceof GuiScreenResourcePacks) {
            // Skips screens that are already the replacement type, so the screen assigned below is
            // not replaced again when it opens.
            if (!(event.gui instanceof GuiFastResourcePacks)) {
                GuiScreen parent = null;
                if (parentScreenField != null) {
                    try {
                        parent = (GuiScreen) parentScreenField.get(event.gui);
                    } catch (Throwable ignored) { }
                }
                if (parent == null) {
                    parent = Minecraft.func_71410_x().field_71462_r;
                }
                // Replacing event.gui makes Forge open the new screen in place of the vanilla one.
                event.gui = new GuiFastResourcePacks(parent);
            }
        }
    }
}
