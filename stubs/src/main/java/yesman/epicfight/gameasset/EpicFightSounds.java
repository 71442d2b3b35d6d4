// Stand-in for Epic Fight's registered sounds.
package yesman.epicfight.gameasset;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public final class EpicFightSounds {

    /**
     * Usable at once, unlike Epic Fight's registered sounds.
     */
    public static final Supplier<SoundEvent> WHOOSH_BIG = sound("whoosh_big");
    public static final Supplier<SoundEvent> BLUNT_HIT_HARD = sound("blunt_hit_hard");

    private static Supplier<SoundEvent> sound(String name) {
        SoundEvent sound = new SoundEvent(new ResourceLocation("epicfight", name));
        return () -> sound;
    }
}
