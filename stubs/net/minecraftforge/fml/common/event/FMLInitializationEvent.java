package net.minecraftforge.fml.common.event;

// Stand-in for Forge's FMLInitializationEvent: the load event a mod gets after pre-initialisation.

public class FMLInitializationEvent {
}
