/*
 * Keeps one shared registry of textures and fonts, backed by a static libGDX AssetManager that
 * loads queued paths. Callers queue paths with queueLoad and poll isLoadingDone until it returns
 * true. loadTexture then prefers the copy held by the manager; if the manager has none, it creates
 * its own Texture for that path and caches it. Textures and fonts the registry owns are freed by
 * disposeAll or disposeTexture. Assets held by the manager are released only through
 * flushPersistent or unload.
 */
package app.core2;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Map.Entry;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;

public class AssetRegistry {
	private static AssetRegistry instance;
	public static AssetManager persistentStore = new AssetManager();
	private Map<String, Texture> texturesByPath = new HashMap<>();
	private List<BitmapFont> fonts = new ArrayList<>();

	private AssetRegistry() {
	}

	/**
	 * Creates the single instance on the first call and returns that same object on every later
	 * call.
	 */
	public static AssetRegistry getInstance() {
		if (instance == null) {
			instance = new AssetRegistry();
		}
		return instance;
	}

	public void addFont(BitmapFont font) {
		fonts.add(font);
	}

	public void flushPersistent() {
		persistentStore.clear();
	}

	/**
	 * Disposes and removes every locally created texture and every added font, so both collections
	 * end up empty; textures held by persistentStore are not touched.
	 */
	public void disposeAll() {
		Iterator<Entry<String, Texture>> textureIterator = texturesByPath.entrySet().iterator();

		while (textureIterator.hasNext()) {
			textureIterator.next().getValue().dispose();
			textureIterator.remove();
		}

		texturesByPath.clear();

		ListIterator<BitmapFont> fontIterator = fonts.listIterator();

		while (fontIterator.hasNext()) {
			fontIterator.next().dispose();
			fontIterator.remove();
		}
	}

	/**
	 * Compares with equals against the cached values, so every path entry that maps to this
	 * texture is disposed and removed. A texture that is not in the local cache, such as one from
	 * persistentStore, is left alone.
	 */
	public void disposeTexture(Texture texture) {
		Iterator<Entry<String, Texture>> iterator = texturesByPath.entrySet().iterator();

		while (iterator.hasNext()) {
			Entry<String, Texture> entry = iterator.next();

			if (entry.getValue().equals(texture)) {
				entry.getValue().dispose();
				iterator.remove();
			}
		}
	}

	/**
	 * The index follows the order of addFont calls; an out-of-range position throws
	 * IndexOutOfBoundsException.
	 */
	public BitmapFont getFont(int position) {
		return fonts.get(position);
	}

	/**
	 * The persistent store is checked first. A null result or a GdxRuntimeException exception falls back to the
	 * local cache, which creates and keeps one texture per path.
	 */
	public Texture loadTexture(String path) {
		Texture texture = null;

		try {
			texture = (Texture) persistentStore.get(path);

			if (texture != null) {
				return texture;
			}
		} catch (GdxRuntimeException exception) {
			// not held by the persistent store; fall back to the local cache
		}

		texture = texturesByPath.get(path);

		if (texture == null) {
			// A texture created here is owned by this registry, and only disposeAll or
			// disposeTexture free it.
			texture = new Texture(path);
			texturesByPath.put(path, texture);
		}

		return texture;
	}

	/**
	 * AssetManager.update loads one step of the queue and returns true once everything queued has
	 * finished, so it must be called repeatedly, for example once per frame.
	 */
	public boolean isLoadingDone() {
		return persistentStore.update();
	}

	/**
	 * Only queues the texture; loadTexture returns the managed copy once isLoadingDone has
	 * returned true.
	 */
	public void queueLoad(String path) {
		persistentStore.load(path, Texture.class);
	}

	/**
	 * Unloads every asset the persistent store holds.
	 */
	public void unload() {
		persistentStore.clear();
	}
}
