/*
 * Resolves a string key to a Texture; ContainerLookup asks a libGDX AssetManager, which throws
 * when that key is not loaded.
 */
package app.placement;

import com.badlogic.gdx.assets.AssetManager;

import com.badlogic.gdx.graphics.Texture;

public interface Lookup {
    Texture find(final String key);

    class ContainerLookup implements Lookup {
        public final AssetManager container;

        public ContainerLookup(final AssetManager container) {
            this.container = container;
        }

        @Override
        public Texture find(final String key) {
            return container.get(key, Texture.class);
        }
    }
}
