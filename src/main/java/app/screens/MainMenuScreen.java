/*
 * Main menu: a layered background, a coin counter beside an animated power-up sprite, and stage
 * buttons that hand each action to the game object passed in, of type game.menus.MainMenuScreen, a
 * different class from this one. The constructor loads every texture first, because createButtons
 * builds its drawables from them, then builds the buttons and the coin display before calling
 * game.onStart(). Each render keeps two pieces of state current: which of the sign-in and sign-out
 * buttons sits on the visible bottom row, and the coin text, rebuilt only when GameProgress flags
 * a change.
 */
package app.screens;

import app.core2.AssetRegistry;
import com.badlogic.gdx.Gdx;
import app.powerup.PowerUpFactory;
import app.powerup.PowerUpSprite;
import app.scene.TextureWidget;
import display.Dimensions;
import display.Scale;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import config.GameProgress;

public class MainMenuScreen extends BaseScreen {

    private com.badlogic.gdx.graphics.Texture difficultyPressedTexture;
    private com.badlogic.gdx.graphics.Texture settingsPressedTexture;
    private com.badlogic.gdx.graphics.Texture creditsPressedTexture;
    private com.badlogic.gdx.graphics.Texture freeCoinsPressedTexture;
    private TextureWidget logoSprite;
    private TextureWidget brickBackground;
    private TextureWidget topShade;
    private TextureWidget shade;
    private TextureWidget monsterShadow;
    private PowerUpSprite monster;
    private BitmapFont coinFont;
    /**
     * Coin text box: starts at the right edge of the monster sprite, a fifth of a unit below the
     * top of the screen, two gaps wide.
     */
    private float coinsTextX;
    private float coinsTextY;
    private float coinsTextWidth;

    /**
     * Cached coin count as text, so render does not rebuild the string on frames where the count
     * has not changed.
     */
    private String coinsText;

    private Button playButton;
    private Button abilitiesButton;
    private Button difficultyButton;
    private Button settingsButton;
    private Button creditsButton;
    private Button freeCoinsButton;
    private Button signInButton;
    private Button signOutButton;
    private Button achievementsButton;
    private Button cartButton;

    private com.badlogic.gdx.graphics.Texture playTexture;
    private com.badlogic.gdx.graphics.Texture abilitiesTexture;
    private com.badlogic.gdx.graphics.Texture difficultyTexture;
    private com.badlogic.gdx.graphics.Texture settingsTexture;
    private com.badlogic.gdx.graphics.Texture creditsTexture;
    private com.badlogic.gdx.graphics.Texture freeCoinsTexture;
    private com.badlogic.gdx.graphics.Texture signInTexture;
    private com.badlogic.gdx.graphics.Texture signOutTexture;
    private com.badlogic.gdx.graphics.Texture achievementsTexture;
    private com.badlogic.gdx.graphics.Texture cartTexture;
    private com.badlogic.gdx.graphics.Texture playPressedTexture;
    private com.badlogic.gdx.graphics.Texture abilitiesPressedTexture;

    /**
     * upperRowY is twice the screen height, above the visible area, so a button moved there is
     * hidden; lowerRowY equals the quarter-unit gap used for the bottom row.
     */
    private final float upperRowY = Dimensions.height * 2;
    private final float lowerRowY = Dimensions.unit / 4;
    public MainMenuScreen(game.menus.MainMenuScreen game) {
        super(game);
        loadTextures();
        createButtons();
        // initCoinsText creates the sprite, font and text that render draws every frame, so it
        // runs before the screen is shown.
        initCoinsText();
        game.onStart();

    }

    /**
     * Button heights are fixed fractions of a unit and each width is height times the image's
     * aspect ratio: play is 162 by 100, so with a unit of 100 it is 75 high and 121.5 wide.
     */
    private void createButtons() {
        float availableHeight = Dimensions.unit * 0.75f;
        float availableWidth = 162f * availableHeight / 100f;
        float unit = Dimensions.unit;
        float y = unit * 2.5f;

        final float x = Dimensions.gap / 2;

        playButton = new Button(new TextureRegionDrawable(playTexture),
                new TextureRegionDrawable(playPressedTexture));

        playButton.setSize(availableWidth, availableHeight);
        // The three menu buttons stack upward from y = 2.5 units, each one button height plus a
        // quarter unit above the last: with unit 100 that is difficulty at 250, abilities at 350
        // and play at 450.
        playButton.setPosition(x,
                (availableHeight + unit * 0.25f) * 2 + unit * 2.5f);
        // Every touchDown here returns true so scene2d sends the matching touchUp to the same
        // listener; buttons whose action sits in touchUp fire on release.
        playButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                game.showPlenaryScreen();
            }
        });
        stage.addActor(playButton);

        // Same height as play with a 566 by 100 ratio: with unit 100 the abilities button is 424.5
        // wide.
        availableWidth = 566f * availableHeight / 100f;
        abilitiesButton = new Button(new TextureRegionDrawable(abilitiesTexture),
                new TextureRegionDrawable(abilitiesPressedTexture));

        abilitiesButton.setSize(availableWidth, availableHeight);
        abilitiesButton.setPosition(x, y + availableHeight + unit * 0.25f);
        abilitiesButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                game.showAbilityShop();
            }
        });
        stage.addActor(abilitiesButton);

        availableWidth = 622f * availableHeight / 100f;
        difficultyButton = new Button(new TextureRegionDrawable(difficultyTexture),
                new TextureRegionDrawable(difficultyPressedTexture));

        difficultyButton.setSize(availableWidth, availableHeight);
        difficultyButton.setPosition(x, y);
        difficultyButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                game.showLevelSelect();
            }
        });
        stage.addActor(difficultyButton);


        // Small square buttons are 0.6 units; gap is a quarter unit and serves as both the margin
        // from the screen edges and the spacing between neighbours.
        float size = Dimensions.unit * 0.6f;
        float gap = Dimensions.unit / 4;
        settingsButton = new Button(new TextureRegionDrawable(settingsTexture),
                new TextureRegionDrawable(settingsPressedTexture));

        settingsButton.setSize(size, size);
        settingsButton.setPosition(gap, gap);
        settingsButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                game.showSettingsScreen();
            }
        });
        stage.addActor(settingsButton);


        creditsButton = new Button(new TextureRegionDrawable(creditsTexture),
                new TextureRegionDrawable(creditsPressedTexture));

        creditsButton.setSize(size, size);
        creditsButton.setPosition(gap * 2 + size, gap);
        creditsButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                game.showCreditsScreen();
            }
        });
        stage.addActor(creditsButton);


        availableWidth = 410f * size / 100f;
        // One x is shared by both sign buttons, since only one of them is on the visible row at a
        // time; achievements is placed one gap to the right of it.
        final float signInX = Dimensions.width / 2 - availableWidth / 2 - gap / 2;
        signInButton = new Button(new TextureRegionDrawable(signInTexture),
                new TextureRegionDrawable(signInTexture));
        signInButton.setSize(availableWidth, size);
        signInButton.setPosition(signInX, gap);
        signInButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Acts in touchDown, on press rather than release: when game.isRewardReady()
                // reports true it calls onLoadComplete, otherwise it shows a connection error
                // message.
                if(game.isRewardReady()) {
                    game.onLoadComplete();
                } else {
                    game.sendMessage("Unable to connect to server. Please try again later.");
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });
        stage.addActor(signInButton);


        signOutButton = new Button(new TextureRegionDrawable(signOutTexture),
                new TextureRegionDrawable(signOutTexture));
        signOutButton.setSize(availableWidth, size);
        // Starts hidden above the screen; render sets both sign buttons' y every frame from
        // game.isSignedIn().
        signOutButton.setPosition(signInX, upperRowY);
        signOutButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Fires on press, as do the achievements and cart listeners below.
                game.onExit();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });
        stage.addActor(signOutButton);

        achievementsButton = new Button(new TextureRegionDrawable(achievementsTexture),
                new TextureRegionDrawable(achievementsTexture));

        achievementsButton.setSize(size, size);
        achievementsButton.setPosition(signInX + availableWidth + gap, lowerRowY);
        achievementsButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.requestAction();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });

        stage.addActor(achievementsButton);

        // When game.isVideoAvailable() is true the method stops here, so freeCoinsButton and
        // cartButton stay null; nothing else in this class reads them.
        if(game.isVideoAvailable()) {
            return;
        }
        // The free-coins image ratio is 371 by 70, applied to the small button size: with size 60
        // the width is 318. The button sits one gap in from the bottom-right corner.
        availableWidth = 371f * size / 70f;
        freeCoinsButton = new Button(new TextureRegionDrawable(freeCoinsTexture),
                new TextureRegionDrawable(freeCoinsPressedTexture));

        freeCoinsButton.setSize(availableWidth, size);
        freeCoinsButton.setPosition(Dimensions.width - availableWidth - gap, gap);
        freeCoinsButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                GameProgress.getInstance().setLives(0);
                game.onGameStart();

            }
        });
        stage.addActor(freeCoinsButton);

        cartButton = new Button(new TextureRegionDrawable(cartTexture),
                new TextureRegionDrawable(cartTexture));

        cartButton.setSize(size, size);
        // The cart sits one gap in from the top-right corner.
        cartButton.setPosition(Dimensions.width - size - gap, Dimensions.height - size - gap);
        cartButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.showShopScreen();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });
        stage.addActor(cartButton);
    }

    /**
     * Creates power-up 11 as a square sprite 0.9 units wide in the top-left corner and lays out
     * the coin text just to its right, seeded with the current coin count and drawn with font 3.
     */
    private void initCoinsText() {
        AssetRegistry assetRegistry = AssetRegistry.getInstance();
        float imageSizeScale = 0.9f;
        int id = 11;
        monster = new PowerUpFactory(id).getPowerUp(id);
        float width = Dimensions.unit * imageSizeScale;
        float height = width;
        monster.resize(width, height);
        monster.setLocation(0, Dimensions.height - monster.getSpriteHeight());
        coinsTextX = monster.getX() + monster.getSpriteWidth();
        coinsTextY = Dimensions.height - Dimensions.unit / 5;
        coinsTextWidth = Dimensions.gap * 2;
        coinsText = GameProgress.getInstance().getCoins() + "";
        coinFont = assetRegistry.getFont(3);

    }


    private void loadTextures() {
        AssetRegistry assetRegistry = AssetRegistry.getInstance();
        // The brick wall is drawn at 1.5 times the screen size from the origin, so it runs past
        // the top and right edges; the top shade covers the upper half and the plain shade the
        // whole screen.
        float width = Dimensions.width * 1.5f;
        float height = Dimensions.height * 1.5f;
        com.badlogic.gdx.graphics.Texture brickTexture = assetRegistry.loadTexture("backgrounds/brick wall.png");
        brickBackground = new TextureWidget(0, 0, width, height, brickTexture);

        width = Dimensions.width;
        height = Dimensions.height / 2.0f;
        com.badlogic.gdx.graphics.Texture topShadeTexture = assetRegistry.loadTexture("backgrounds/top shade.png");
        topShade = new TextureWidget(0, Dimensions.height / 2, width, height, topShadeTexture);

        width = Dimensions.width;
        height = Dimensions.height;
        com.badlogic.gdx.graphics.Texture shadeTexture = assetRegistry.loadTexture("backgrounds/shade.png");
        shade = new TextureWidget(0, 0, width, height, shadeTexture);

		playTexture = assetRegistry.loadTexture("gui/play.png");
		playPressedTexture = assetRegistry.loadTexture("gui/play pressed.png");
		abilitiesTexture = assetRegistry.loadTexture("gui/abilities.png");
		abilitiesPressedTexture = assetRegistry.loadTexture("gui/abilities pressed.png");
        difficultyTexture = assetRegistry.loadTexture("gui/difficulty.png");
        difficultyPressedTexture = assetRegistry.loadTexture("gui/difficulty pressed.png");
        settingsTexture = assetRegistry.loadTexture("gui/settings.png");
        settingsPressedTexture = assetRegistry.loadTexture("gui/settings pressed.png");
        creditsTexture = assetRegistry.loadTexture("gui/credits.png");
        creditsPressedTexture = assetRegistry.loadTexture("gui/credits pressed.png");
        freeCoinsTexture = assetRegistry.loadTexture("gui/free coins.png");
        freeCoinsPressedTexture = assetRegistry.loadTexture("gui/free coins pressed.png");
        signInTexture = assetRegistry.loadTexture("gui/sign in.png");
        signOutTexture = assetRegistry.loadTexture("gui/sign out.png");
        achievementsTexture = assetRegistry.loadTexture("gui/achievements.png");
        cartTexture = assetRegistry.loadTexture("gui/cart.png");

        // The logo is four units high and twice as wide, centred horizontally against the top
        // edge.
        height = Dimensions.unit * 4;
        width = height * 2;
        com.badlogic.gdx.graphics.Texture logoTexture = assetRegistry.loadTexture("gui/logo.png");
        logoSprite = new TextureWidget(Dimensions.width / 2 - width / 2, Dimensions.height - height, width, height, logoTexture);


        // The shadow's height is the space below the logo less two units, and its width keeps the
        // image's 448 by 279 ratio: 279 high gives 448 wide. It stands on the bottom edge, one gap
        // in from the right.
        height = logoSprite.getPositionY() - Dimensions.unit * 2;
        width = 448f * height / 279f;
        com.badlogic.gdx.graphics.Texture monsterShadowTexture = assetRegistry.loadTexture("backgrounds/monster shadow.png");
        monsterShadow = new TextureWidget(Dimensions.width - width - Dimensions.gap, 0, width, height, monsterShadowTexture);

    }

    @Override
    public void render(float delta) {
        handleBackKey();
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        // GL_COLOR_BUFFER_BIT
        Gdx.gl.glClear(16384);

        Scale.update(delta);


        // Runs every frame, so a sign-in or sign-out made elsewhere swaps which sign button sits on
        // the visible bottom row without rebuilding the screen.
        if(game.isSignedIn()){
            signInButton.setY(upperRowY);
            signOutButton.setY(lowerRowY);
        } else {
            signInButton.setY(lowerRowY);
            signOutButton.setY(upperRowY);
        }

        // The changed flag is cleared right after reading so the string is rebuilt once per
        // change; the flag lives in GameProgress and can be set wherever coins are updated.
        if(GameProgress.getInstance().isCoinsChanged()) {
            coinsText = GameProgress.getInstance().getCoins() + "";
            GameProgress.getInstance().setCoinsChanged(false);
        }

        batch.begin();

        // The brick wall is drawn at half brightness; the colour is reset to white before the rest
        // so the tint does not carry over to the other layers.
        batch.setColor(0.5f, 0.5f, 0.5f, 1);
        brickBackground.draw(batch);
        batch.setColor(1, 1, 1, 1);
        topShade.draw(batch);
        shade.draw(batch);
        monsterShadow.draw(batch);
        monster.update();
        monster.draw(batch);
        // 8: left alignment
        coinFont.draw(batch, coinsText, coinsTextX, coinsTextY, coinsTextWidth, 8, true);
        logoSprite.draw(batch);
        batch.end();
        // The stage buttons act and draw after the batch ends, so they appear over the background,
        // logo and coin text.
        stage.act();
        stage.draw();


    }

    @Override
    public void onBackPressed() {
        // Back on this screen calls game.onQuit() instead of moving to another screen.
        game.onQuit();
    }


}
