/*
 * Fires a weapon list at a given time and reports readiness.
 */
package enemy;

import actor2.Weapon;
import java.util.List;

public interface ActionSource {
    public boolean fire(long time, List<Weapon> weapons);

    public boolean isReady();
}
