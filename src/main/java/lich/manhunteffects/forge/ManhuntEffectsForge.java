/*
 * Mod entry point that, when the loader constructs it, initializes the role manager and then
 * registers the event handler's listeners.
 */
package lich.manhunteffects.forge;

import lich.manhunteffects.neoforge.ManhuntRoleManager;
import net.minecraftforge.fml.common.Mod;

@Mod(ManhuntEffectsForge.MOD_ID)
public final class ManhuntEffectsForge {
    public static final String MOD_ID = "manhunteffectsforge";
    
    public ManhuntEffectsForge() {
        ManhuntRoleManager.init();
        ManhuntEventHandler.init();
    }
}
