/*
 * Pairs a GL texture with two filter and two wrap settings and gives them an order, equality and a
 * hash. compareTo orders by the texture's glTarget, then its texture object handle, then primaryB,
 * secondaryB, primaryC and secondaryC by GL enum, with null counting as 0. equals compares the
 * texture by reference and the settings by identity. hashCode folds the same six values, so equal
 * placements hash alike. assign and copyFrom overwrite all five fields together.
 */
package app.placement;

import com.badlogic.gdx.graphics.GLTexture;
import com.badlogic.gdx.graphics.Texture;

public class Placement<T extends GLTexture>
        implements Comparable<Placement<T>> {
    public Texture.TextureFilter primaryB;
    public Texture.TextureFilter secondaryB;
    public Texture.TextureWrap primaryC;
    public Texture.TextureWrap secondaryC;
    /**
     * Shared by reference; null is allowed and counts as 0 in comparing and hashing.
     */
    public T sized = null;

    public Placement() {
    }

    /**
     * All four settings are left null.
     */
    public Placement(final T sized) {
        this(sized, null, null, null, null);
    }

    public Placement(final T sized,
                     final Texture.TextureFilter primaryB,
                     final Texture.TextureFilter secondaryB,
                     final Texture.TextureWrap primaryC,
                     final Texture.TextureWrap secondaryC) {
        assign(sized, primaryB, secondaryB, primaryC, secondaryC);
    }

    /**
     * Each step returns the difference of two ints, so its sign gives the order; handles 5 and 9,
     * for example, give -4.
     */
    @Override
    public int compareTo(final Placement<T> p) {
        if (p == this) {
            return 0;
        }

        int depth1;
        if (sized == null) {
            depth1 = 0;
        } else {
            depth1 = sized.glTarget;
        }
        int depth2;
        if (p.sized == null) {
            depth2 = 0;
        } else {
            depth2 = p.sized.glTarget;
        }
        if (depth1 != depth2) {
            return depth1 - depth2;
        }

        final int priority1;
        if (sized == null) {
            priority1 = 0;
        } else {
            priority1 = sized.getTextureObjectHandle();
        }

        final int priority2;
        if (p.sized == null) {
            priority2 = 0;
        } else {
            priority2 = p.sized.getTextureObjectHandle();
        }
        if (priority1 != priority2) {
            return priority1 - priority2;
        }

        // Settings are first compared by identity; only when they differ are the GL enums, or 0
        // for null, subtracted. The first differing field decides the result.
        if (primaryB != p.primaryB) {
            int id1;
            if (primaryB == null) {
                id1 = 0;
            } else {
                id1 = primaryB.getGLEnum();
            }
            int id2;
            if (p.primaryB == null) {
                id2 = 0;
            } else {
                id2 = p.primaryB.getGLEnum();
            }

            return id1 - id2;
        }

        if (secondaryB != p.secondaryB) {
            int id1;
            if (secondaryB == null) {
                id1 = 0;
            } else {
                id1 = secondaryB.getGLEnum();
            }
            int id2;
            if (p.secondaryB == null) {
                id2 = 0;
            } else{
                id2 = p.secondaryB.getGLEnum();
            }

            return id1 - id2;
        }

        if (primaryC != p.primaryC) {
            int id1;
            if (primaryC == null) {
                id1 = 0;
            } else {
                id1 = primaryC.getGLEnum();
            }
            int id2;
            if (p.primaryC == null) {
                id2 = 0;
            } else {
                id2 = p.primaryC.getGLEnum();
            }

            return id1 - id2;
        }

        if (secondaryC != p.secondaryC) {
            int id1;
            if (secondaryC == null) {
                id1 = 0;
            } else {
                id1 = secondaryC.getGLEnum();
            }
            int id2;
            if (p.secondaryC == null) {
                id2 = 0;
            } else {
                id2 = p.secondaryC.getGLEnum();
            }

            return id1 - id2;
        }

        return 0;
    }

    public void assign(final T sized,
                       final Texture.TextureFilter primaryB,
                       final Texture.TextureFilter secondaryB,
                       final Texture.TextureWrap primaryC,
                       final Texture.TextureWrap secondaryC) {
        this.sized = sized;
        this.primaryB = primaryB;
        this.secondaryB = secondaryB;
        this.primaryC = primaryC;
        this.secondaryC = secondaryC;
    }

    /**
     * Accepts a placement of any subtype of T; the texture reference is shared, not copied.
     */
    public <V extends T> void copyFrom(final Placement<V> p) {
        sized = p.sized;
        primaryB = p.primaryB;
        secondaryB = p.secondaryB;
        primaryC = p.primaryC;
        secondaryC = p.secondaryC;
    }

    /**
     * The texture is compared with ==, so two different texture objects make placements unequal
     * even when they share a handle.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof Placement<?>)) {
            return false;
        }

        final Placement<?> p = (Placement<?>)(o);
        return p.sized == sized &&
                p.primaryB == primaryB &&
                p.secondaryB == secondaryB &&
                p.primaryC == primaryC &&
                p.secondaryC == secondaryC;
    }

    /**
     * Folds glTarget, the handle and the four GL enums into a long with multiplier 811, nulls as
     * 0, then XORs the upper half into the lower. All six at zero give 0, and a lone non-zero last
     * value v gives v.
     */
    @Override
    public int hashCode() {
        long h = 0;
        int depth;
        if (sized == null) {
            depth = 0;
        } else {
            depth = sized.glTarget;
        }
        h = 811 * h + depth;
        int priority;
        if (sized == null) {
            priority = 0;
        } else {
            priority = sized.getTextureObjectHandle();
        }
        h = 811 * h + priority;
        int primaryBi;
        if (primaryB == null) {
            primaryBi = 0;
        } else {
            primaryBi = primaryB.getGLEnum();
        }
        h = 811 * h + primaryBi;
        int secondaryBi;
        if (secondaryB == null) {
            secondaryBi = 0;
        } else {
            secondaryBi = secondaryB.getGLEnum();
        }
        h = 811 * h + secondaryBi;
        int primaryCi;
        if (primaryC == null) {
            primaryCi = 0;
        } else {
            primaryCi = primaryC.getGLEnum();
        }
        h = 811 * h + primaryCi;
        int secondaryCi;
        if (secondaryC == null) {
            secondaryCi = 0;
        } else {
            secondaryCi = secondaryC.getGLEnum();
        }
        h = 811 * h + secondaryCi;

        return (int)(h ^ (h >> 32));
    }
}
