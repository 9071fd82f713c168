/*
 * Abstract play screen that drops queued enemies one at a time and draws a boss health bar over
 * the level. Each update runs the base update, then spawnNextEnemy, then updateActiveEnemy. A
 * spawn timer starts only while nothing is falling, crates is empty, the queue is not empty and
 * the player's weapon kind is 4. Once currentTime is 5000 past the timer start, the queue head
 * becomes the falling activeEnemy. When it reaches groundY it joins crates, which blocks further
 * spawns until crates is empty again.
 */
package app.level;

import java.util.List;

import com.badlogic.gdx.graphics.g2d.Batch;
import display.Dimensions;
import display.Scale;
import app.core2.AssetRegistry;
import app.levels.ThreePartProgress;
import app.powerup.PowerUpSprite;
import app.scene.TextureWidget;
import app.scene.Widget;
import app.screens.HealthBarHud;

public abstract class BossLevel extends PlayScreen {

	/**
	 * Static, so every BossLevel shares it; spawnNextEnemy and updateActiveEnemy both reset it to
	 * the same negative fall speed.
	 */
	protected static float scrollLimit = Scale.factor*-3f;
	
	protected List<Widget> enemyQueue;
	
	protected PowerUpSprite activeEnemy;
	
	protected boolean hasReadyEnemies;
	
	protected ThreePartProgress healthBar;
	
	protected String bossName;
	
	protected long spawnTime = -1;
	
	public BossLevel(boolean hasAmmoLimits,boolean hasLifeLimits) {
		super(hasAmmoLimits,hasLifeLimits);
		buildHealthBar();
	}

	private void buildHealthBar() {
		AssetRegistry manager = AssetRegistry.getInstance();
		
		float padding = Dimensions.unit/4;
		float height = Dimensions.unit-padding;
		
		// Sizes the base to a 2549:686 proportion at the bar height: with height 686 the factor is
		// 1 and the base is 2549 wide. The bar strip and the avatar offsets use the same factor.
		float factor = height/686f;
		float length = factor*2549f;
		TextureWidget base = new TextureWidget(
				Dimensions.width-length-padding-Dimensions.unit*1.5f,
				Dimensions.height-padding-height,
				length,height,manager.loadTexture("gui/enemy base.png"));
		
		TextureWidget stretch = new TextureWidget(
				Dimensions.width-length-padding-Dimensions.unit*1.5f+factor*40,
				Dimensions.height-padding-factor*375,
				factor*1960,factor*260,manager.loadTexture("gui/bar.png"));
		
		// the avatar sits at the right end of the base
		float avatarX = Dimensions.width-length-padding-Dimensions.unit*1.5f;
		avatarX += length;
		avatarX -= 509f*height/686f;
		TextureWidget avatar = new TextureWidget(avatarX,
				Dimensions.height-padding-height,
				509f*height/686f,height,manager.loadTexture("gui/bosses/"+bossName+".png"));
		healthBar = new ThreePartProgress(base,stretch,avatar);
		HealthBarHud.attach(healthBar);
	}
	
	protected void spawnNextEnemy() {
		
		if(player.getWeaponRef().getKind()==4&&!hasReadyEnemies&&
				activeEnemy==null&&enemyQueue.size()>0&&spawnTime==-1) {
			// The timer starts only once, since spawnTime is -1 only while no timer runs.
			spawnTime = currentTime;
		}
		
		if(spawnTime!=-1&&spawnTime+5000<=currentTime) {
			// The queue head must be a PowerUpSprite or this cast fails.
			activeEnemy = (PowerUpSprite) enemyQueue.remove(0);
			activeEnemy.setVelocityY(scrollLimit = Scale.factor*-3f);
			spawnTime = -1;
		}
	}
	
	protected void updateActiveEnemy() {
		if(activeEnemy!=null) {
			activeEnemy.update();
			activeEnemy.advance();
			scrollLimit = Scale.factor*-3f;
			if(activeEnemy.getPositionY()<=groundY) {
				activeEnemy.setPositionY(groundY);
				activeEnemy.setVelocityY(0);
				crates.add(activeEnemy);
				activeEnemy = null;
			} else if(groundY-activeEnemy.getPositionY()>scrollLimit) {
				activeEnemy.setVelocityY(groundY-activeEnemy.getPositionY());
			}
		}
		// Recomputed on every update, so spawns stay blocked while crates holds anything.
		hasReadyEnemies = crates.size()>0;
	}
	
	@Override
	protected void update() {
		super.update();
		spawnNextEnemy();
		updateActiveEnemy();
	}
	
	@Override
	public void render(Batch batch) {
		super.render(batch);
		healthBar.draw(batch);
	}
	
}
