// Stand-in for Palladium's Condition: holds or not for a context.
package net.threetag.palladium.condition;

import net.threetag.palladium.util.context.DataContext;

@FunctionalInterface
public interface Condition {
    boolean active(DataContext context);
}
