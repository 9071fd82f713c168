/*
 * Builds on-screen message sprites: a pooled, animated headshot popup and two banners made fresh
 * on each call. spawnHeadshot takes a sprite from the pool and restarts it at a position; release
 * hands it back so later spawns can reuse it.
 */
package actor;

import animation.Animation;
import app.core2.AssetRegistry;
import app.core2.Pool;
import com.badlogic.gdx.graphics.Texture;
import app.scene.PathSprite;
import display.Dimensions;
import config.Sizes;
import config.StageIds;
import java.util.LinkedList;
import java.util.List;

public class Popups {

    private class HeadshotPool extends Pool<SimpleSprite> {
        /**
         * Builds one headshot sprite, 1.25 head sizes wide and half as tall, whose sixteen-entry
         * animation at duration 60 is set as its current one.
         */
        @Override
        protected SimpleSprite newObject() {
            AssetRegistry registry = AssetRegistry.getInstance();
            List<Texture> frames = new LinkedList<>();
            float width = Dimensions.headSize * 1.25F;
            SimpleSprite sprite = new SimpleSprite(0.0f, 0.0f, width, width / 2.0f);

            // the first frame is held for ten ticks before the rest play
            for (int i = 0; i < 10; ++i) {
                frames.add(registry.loadTexture("messages/headshot/1.png"));
            }

            // Images 2 to 7 follow once each, so 10 of the 16 entries show the first image.
            frames.add(registry.loadTexture("messages/headshot/2.png"));
            frames.add(registry.loadTexture("messages/headshot/3.png"));
            frames.add(registry.loadTexture("messages/headshot/4.png"));
            frames.add(registry.loadTexture("messages/headshot/5.png"));
            frames.add(registry.loadTexture("messages/headshot/6.png"));
            frames.add(registry.loadTexture("messages/headshot/7.png"));
            Animation animation = new Animation(StageIds.DEFAULT, frames);
            animation.setFrameDuration(60L);
            sprite.addFrame(animation);
            sprite.setCurrentFrame(animation);
            frames.clear();
            return sprite;
        }
    }

    public HeadshotPool pool = new HeadshotPool();

    /**
     * Two copies of one texture at duration 1500 keep the banner for two steps; the height keeps
     * the image's 572:516 width-to-height ratio, so a base size of 572 gives 516.
     */
    public PathSprite createDodgeBanner() {
        List<Texture> frames = new LinkedList<>();
        float width = Sizes.baseSize;
        PathSprite banner = new PathSprite(0.0f, 0.0f, width, width * 516.0f / 572.0f);
        frames.add(AssetRegistry.getInstance().loadTexture("messages/dodge this.png"));
        frames.add(AssetRegistry.getInstance().loadTexture("messages/dodge this.png"));
        Animation animation = new Animation(StageIds.DEFAULT, frames);
        animation.setFrameDuration(1500L);
        banner.addFrame(animation);
        banner.setFrameById(StageIds.DEFAULT);
        frames.clear();
        return banner;
    }

    /**
     * Built like the dodge banner, but 1.1 base sizes wide with a 622:483 ratio.
     */
    public PathSprite createHellBanner() {
        List<Texture> frames = new LinkedList<>();
        float width = Sizes.baseSize * 1.1f;
        PathSprite banner = new PathSprite(0.0f, 0.0f, width, width * 483.0f / 622.0f);
        frames.add(AssetRegistry.getInstance().loadTexture("messages/see you in hell.png"));
        frames.add(AssetRegistry.getInstance().loadTexture("messages/see you in hell.png"));
        Animation animation = new Animation(StageIds.DEFAULT, frames);
        animation.setFrameDuration(1500L);
        banner.addFrame(animation);
        banner.setFrameById(StageIds.DEFAULT);
        frames.clear();
        return banner;
    }

    public void release(SimpleSprite sprite) {
        // Hands a headshot sprite back to the pool for spawnHeadshot to reuse.
        pool.free(sprite);
    }

    public SimpleSprite spawnHeadshot(float x, float y) {
        SimpleSprite sprite = pool.obtain();
        // A pooled sprite may have played before, so its animation is restarted before it is
        // placed.
        sprite.resetFrame();
        sprite.setPosition(x, y);
        return sprite;
    }
}
