// Stand-in for Minecraft's PlayerModel: the humanoid parts and their jacket, sleeve and pants overlays.
package net.minecraft.client.model;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {

    /**
     * Overlays match their base parts' size; Minecraft grows each by a quarter pixel.
     */
    public final ModelPart f_103374_ = part(5, 2, 0, -1, -2, -2, 3, 10, 2);
    public final ModelPart f_103375_ = part(-5, 2, 0, -3, -2, -2, 1, 10, 2);
    public final ModelPart f_103376_ = part(1.9F, 12, 0, -2, 0, -2, 2, 12, 2);
    public final ModelPart f_103377_ = part(-1.9F, 12, 0, -2, 0, -2, 2, 12, 2);
    public final ModelPart f_103378_ = part(0, 0, 0, -4, 0, -2, 4, 12, 2);

    @Override
    public List<ModelPart> parts() {
        return Stream.concat(super.parts().stream(), Stream.of(f_103374_, f_103375_, f_103376_, f_103377_, f_103378_)).toList();
    }
}
