package net.minecraftforge.fml.common.event;

// Stand-in for Forge's FMLPreInitializationEvent: the first load event a mod gets.

public class FMLPreInitializationEvent {
}
