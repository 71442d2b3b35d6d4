// Stand-in for Epic Fight's CapabilityItem: a weapon category, a style, and per style its combo and living motions.
package yesman.epicfight.world.capabilities.item;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class CapabilityItem {

    public static final CapabilityItem EMPTY = new CapabilityItem();

    public enum WeaponCategories { NOT_WEAPON, GREATSWORD }

    public enum Styles { ONE_HAND, TWO_HAND }

    protected WeaponCategories category = WeaponCategories.NOT_WEAPON;
    protected Function<LivingEntityPatch<?>, Styles> styleProvider = entityPatch -> Styles.ONE_HAND;
    protected final Map<Styles, List<StaticAnimation>> combos = new EnumMap<>(Styles.class);
    protected final Map<Styles, Map<LivingMotions, StaticAnimation>> livingMotionModifiers = new EnumMap<>(Styles.class);

    public WeaponCategories getWeaponCategory() {
        return category;
    }

    public Styles getStyle(LivingEntityPatch<?> entityPatch) {
        return styleProvider.apply(entityPatch);
    }

    public List<StaticAnimation> getAutoAttackMotion(LivingEntityPatch<?> entityPatch) {
        return combos.getOrDefault(getStyle(entityPatch), List.of());
    }

    public Map<LivingMotions, StaticAnimation> getLivingMotionModifier(LivingEntityPatch<?> entityPatch) {
        return livingMotionModifiers.getOrDefault(getStyle(entityPatch), Map.of());
    }
}
