// Stand-in for Forge's FMLEnvironment: this host runs as the client, as the launcher's mixins do.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    public static final Dist dist = Dist.CLIENT;
}
