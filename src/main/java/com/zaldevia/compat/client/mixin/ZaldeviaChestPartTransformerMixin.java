package com.zaldevia.compat.client.mixin;

import com.zaldevia.compat.client.layer.ZaldeviaBakedCyberwareLayer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Replaces GeoModelTransformer$ChestPartTransformer.getYClipWeight() and
 * getMiddleYClipWeights() while isBakingCyberware is set, computing the weights
 * by interpolating between the entries of the WEIGHT_ALONG_Y table.
 *
 * The VertexWeight class and the band table are reached through reflection.
 */
@Mixin(targets = "yesman.epicfight.api.client.model.transformer.GeoModelTransformer$ChestPartTransformer", remap = false)
public class ZaldeviaChestPartTransformerMixin {

    // Cached reflection handles — resolved once on first use.
    @Unique private static boolean zaldevia$initialized = false;
    /**
     * Once set, this stays true for the rest of the session, and both injections then leave the
     * original methods to run.
     */
    @Unique private static boolean zaldevia$failed = false;
    @Unique private static Constructor<?> zaldevia$vwCtor; // VertexWeight(float, float, float)
    @Unique private static float[] zaldevia$bandY;
    @Unique private static float[] zaldevia$bandChest;
    @Unique private static float[] zaldevia$bandTorso;

    /**
     * Reflects into the private VertexWeight class and the WEIGHT_ALONG_Y table exactly once
     * (guarded by `zaldevia$initialized`). Any reflection failure flips `zaldevia$failed`
     * so subsequent calls bail out cheaply rather than retrying.
     */
    @Unique
    private static void zaldevia$init() {
        if (zaldevia$initialized) return;
        // The flag is set before the try, so a failed lookup is never attempted again.
        zaldevia$initialized = true;

        try {
            Class<?> vw = Class.forName(
                "yesman.epicfight.api.client.model.transformer.GeoModelTransformer$ChestPartTransformer$VertexWeight");
            zaldevia$vwCtor = vw.getDeclaredConstructor(float.class, float.class, float.class);
            zaldevia$vwCtor.setAccessible(true);
            Field fY = vw.getDeclaredField("yClipCoord");
            Field fC = vw.getDeclaredField("chestWeight");
            Field fT = vw.getDeclaredField("torsoWeight");
            fY.setAccessible(true); fC.setAccessible(true); fT.setAccessible(true);

            // Read the band table
            Class<?> cpt = Class.forName(
                "yesman.epicfight.api.client.model.transformer.GeoModelTransformer$ChestPartTransformer");
            Field fBands = cpt.getDeclaredField("WEIGHT_ALONG_Y");
            fBands.setAccessible(true);
            // The table is a static field, so the owner passed to get is null.
            Object[] bands = (Object[]) fBands.get(null);

            zaldevia$bandY = new float[bands.length];
            zaldevia$bandChest = new float[bands.length];
            zaldevia$bandTorso = new float[bands.length];

            for (int i = 0; i < bands.length; i++) {
                zaldevia$bandY[i] = fY.getFloat(bands[i]);
                zaldevia$bandChest[i] = fC.getFloat(bands[i]);
                zaldevia$bandTorso[i] = fT.getFloat(bands[i]);
            }
        } catch (Throwable t) {
            zaldevia$failed = true;
        }
    }

    /**
     * Computes the chest/torso weight pair at a given block-space y by converting it
     * to pixels and interpolating between the table entries around it.
     */
    @Unique
    private static float[] zaldevia$weights(float yBlock) {
        // Table entries are in pixels, 16 per block. For example, y = 0.75 becomes 12 px.
        float yPx = yBlock * 16f;
        float[] by = zaldevia$bandY;
        // This relies on the table being non-empty and sorted by ascending y. An empty table
        // throws here, and the caller's catch lets the original method run. Results are always
        // {chest, torso}.
        if (yPx <= by[0]) {
            return new float[]{0.0f, 1.0f};
        }
        int last = by.length - 1;
        if (yPx >= by[last]) {
            return new float[]{1.0f, 0.0f};
        }
        for (int i = 0; i < last; i++) {
            if (yPx >= by[i] && yPx < by[i + 1]) {
                // Linear blend inside one band. For example, with by[i] = 8, by[i+1] = 12 and yPx
                // = 10, t is 0.5 and each weight lands halfway between its two entries.
                float t = (yPx - by[i]) / (by[i + 1] - by[i]);
                float chest = zaldevia$bandChest[i] + t * (zaldevia$bandChest[i + 1] - zaldevia$bandChest[i]);
                float torso = zaldevia$bandTorso[i] + t * (zaldevia$bandTorso[i + 1] - zaldevia$bandTorso[i]);
                return new float[]{chest, torso};
            }
        }
        // Reached when yPx is NaN or the y values are out of order, because then no comparison
        // above holds.
        return new float[]{1.0f, 0.0f}; // fallback (shouldn't happen if table covers range)
    }

    @Inject(method = "getYClipWeight",
            at = @At("HEAD"), cancellable = true)
    private static void zaldevia$fixYClipWeight(float y, CallbackInfoReturnable<Object> cir) {
        // Outside a cyberware bake, the original method runs unchanged.
        if (!ZaldeviaBakedCyberwareLayer.isBakingCyberware) return;
        zaldevia$init();
        if (zaldevia$failed) return;

        try {
            float[] w = zaldevia$weights(y);
            // The VertexWeight gets y in block units, as received, not in pixels.
            cir.setReturnValue(zaldevia$vwCtor.newInstance(y, w[0], w[1]));
        } catch (Throwable t) {
            // Silently fall through to original — best effort.
        }
    }

    @Inject(method = "getMiddleYClipWeights",
            at = @At("HEAD"), cancellable = true)
    private static void zaldevia$fixMiddleYClipWeights(float minY, float maxY, CallbackInfoReturnable<Object> cir) {
        if (!ZaldeviaBakedCyberwareLayer.isBakingCyberware) return;
        zaldevia$init();
        if (zaldevia$failed) return;

        try {
            float minPx = minY * 16f;
            float maxPx = maxY * 16f;

            // Collect the table boundaries within (minY, maxY], compared in pixels
            float[] by = zaldevia$bandY;
            List<Object> result = new ArrayList<>();

            for (int i = 0; i < by.length; i++) {
                // The range is open at the bottom and closed at the top. For example, minY 0.5 and
                // maxY 1.0 give 8 to 16 px, which skips an entry at 8 and keeps one at 16. The
                // list can be empty and keeps table order.
                if (by[i] > minPx && maxPx >= by[i]) {
                    // The y is divided back to block units so it matches what getYClipWeight
                    // receives.
                    result.add(zaldevia$vwCtor.newInstance(
                        by[i] / 16f, // px → block
                        zaldevia$bandChest[i],
                        zaldevia$bandTorso[i]
                    ));
                }
            }

            cir.setReturnValue(result);
        } catch (Throwable t) {
            // Silently fall through to original — best effort.
        }
    }
}
