/*
 * Forge entry point for mod zaldevia_epicfight_compat, whose constructor passes the mod event bus
 * to the client compat registration.
 */
package com.zaldevia.compat;

import com.zaldevia.compat.client.EdgerunnersEpicFightClientCompat;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

@Mod("zaldevia_epicfight_compat")
public class EdgerunnersEpicFightCompat {

    public EdgerunnersEpicFightCompat() {
        // Only the physical client registers, so a dedicated server never calls the client compat
        // class.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            EdgerunnersEpicFightClientCompat.register(FMLJavaModLoadingContext.get().getModEventBus());
        }
    }
}
