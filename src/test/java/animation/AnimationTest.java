/*
 * Checks frame timing of Animation and LoopAnimation, mostly as driven through PathSprite. setUp
 * makes three 1x1 textures and fixes every update at 50 ms through Scale.update. tearDown sets the
 * step back to 1/60 s, so later tests do not run at this rate. The tests cover stepping and
 * finishing, looping, the reset when switching animations, copies, unknown ids and reverse play.
 */
package animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.scene.PathSprite;
import display.Scale;
import testing.GdxHeadless;

public class AnimationTest {
    private final List<Texture> frames = new ArrayList<>();

    @Before
    public void setUp() {
        GdxHeadless.start();
        for (int i = 0; i < 3; i++) frames.add(new Texture(new Pixmap(1, 1, Pixmap.Format.RGBA8888)));
        Scale.update(0.05f); // every update is 50 ms
    }

    @After
    public void tearDown() {
        Scale.update(1f / 60f);
    }

    @Test
    public void spriteStepsThroughFramesByTimeAndCyclesAfterFinishing() {
        PathSprite sprite = new PathSprite(0, 0, 10, 10);
        Animation walk = new Animation(7, frames);
        walk.setFrameDuration(100);
        frames.clear(); // the animation keeps its own copy of the list
        sprite.addFrame(walk);
        sprite.setFrameById(7);

        // With 100 ms frames and 50 ms steps, state time runs 50, 100, 150, 200, so the index
        // reads 0, 1, 1, 2.
        sprite.update();
        assertEquals(0, walk.getIndex());
        sprite.update();
        assertEquals(1, walk.getIndex());
        sprite.update();
        sprite.update();
        assertEquals(2, walk.getIndex());
        assertFalse(walk.isFinished());
        sprite.update();
        sprite.update();
        // Three frames of 100 ms last 300 ms, which the sixth step reaches.
        assertTrue(walk.isFinished());
        assertSame(walk.getFrames().get(2), sprite.getTexture()); // the last frame stays for this update
        sprite.update();
        // State time keeps growing to 350, which lands 50 ms into a second pass, on index 0, while
        // finished stays true.
        assertEquals(0, walk.getIndex());
        assertTrue(walk.isFinished());
        assertEquals(350, walk.getStateTime());
    }

    @Test
    public void loopAnimationWrapsAtOnceAndNeverFinishes() {
        LoopAnimation run = new LoopAnimation(1, frames);
        run.setFrameDuration(50);
        // Three 50 ms steps reach 150 ms, the full length of three 50 ms frames, and the loop is
        // back on index 0 at once.
        for (int i = 0; i < 3; i++) run.update();
        assertEquals(0, run.getIndex());
        assertFalse(run.isFinished());
        PathSprite sprite = new PathSprite(0, 0, 1, 1);
        sprite.addFrame(run);
        sprite.setCurrentFrame(run);
        // A PathSprite copy keeps the LoopAnimation type of its current frame.
        assertTrue(new PathSprite(sprite).getCurrentFrame() instanceof LoopAnimation);
    }

    @Test
    public void switchingFramesResetsTheOneLeftAndCopiesPlayFromTheStart() {
        PathSprite sprite = new PathSprite(0, 0, 10, 10);
        Animation idle = new Animation(0, frames);
        Animation hit = new Animation(1, frames);
        idle.setFrameDuration(50);
        sprite.addFrame(idle);
        sprite.addFrame(hit);
        sprite.setFrameById(0);
        // Four steps make 200 ms, past the 150 ms of three 50 ms frames.
        for (int i = 0; i < 4; i++) sprite.update();
        assertTrue(idle.isFinished());

        PathSprite copy = new PathSprite(sprite);
        assertEquals(0, copy.getCurrentFrame().getIndex());
        assertFalse(copy.getCurrentFrame().isFinished());
        // The copy starts over but keeps the frame duration that was set.
        assertEquals(50, copy.getCurrentFrame().getFrameDuration());

        sprite.setFrameById(1);
        assertSame(hit, sprite.getCurrentFrame());
        // Leaving idle for hit rewinds idle to its start.
        assertFalse(idle.isFinished());
        assertEquals(0, idle.getIndex());
        sprite.setFrameById(99);
        // An id that was never added leaves no texture to draw.
        assertNull(sprite.getTexture());
    }

    @Test
    public void reversedAnimationsShowTheirFramesLastToFirst() {
        PathSprite sprite = new PathSprite(0, 0, 10, 10);
        Animation limb = new Animation(0, frames);
        sprite.addFrame(limb);
        sprite.setFrameById(0);
        sprite.setReversed(true);
        // Reversed, index 0 shows the last frame.
        assertSame(frames.get(2), sprite.getTexture());
        sprite.update();
        sprite.update();
        // Two 50 ms steps advance one frame at the default duration, which in reverse shows
        // frames[1].
        assertSame(frames.get(1), sprite.getTexture());
    }
}
