/*
 * Mod entry point: when constructed, it calls the role manager's init and registers
 * ManhuntEventHandler's static event methods on the NeoForge game event bus.
 */
package lich.manhunteffects.neoforge;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

@Mod(ManhunteffectsNeoForge.MOD_ID)
public class ManhunteffectsNeoForge {
    public static final String MOD_ID = "manhunteffectsneoforge";

    public ManhunteffectsNeoForge(IEventBus modEventBus) {
        ManhuntRoleManager.init();
        NeoForge.EVENT_BUS.register(ManhuntEventHandler.class);
    }
}
