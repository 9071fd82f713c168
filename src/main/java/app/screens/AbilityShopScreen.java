/*
 * Runs a shop of five buyable abilities, shown as two rows of image buttons with three above and
 * two below, and shows the player's coin total in the top-left corner. Tapping an ability sets its
 * selection flag and calls selectAbility. That call moves every ability button off screen and
 * fills a description panel, then updateBuyButton lowers Buy and Cancel, or only OK if the ability
 * is owned. purchaseAbility deducts the price, records ownership in GameProgress and in the local
 * owned flag, and calls resetButtons to bring the grid back. onBackPressed steps back from the
 * panel to the grid, then from the grid to the main menu.
 */
package app.screens;

import app.core2.AssetRegistry;
import app.powerup.PowerUpFactory;
import app.powerup.PowerUpSprite;
import app.scene.TextureWidget;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import config.GameProgress;
import display.Dimensions;
import game.menus.MainMenuScreen;
import com.badlogic.gdx.graphics.Texture;

public class AbilityShopScreen extends BaseScreen {
  /**
   * Set once in createButtons. resetButtons uses it and bottomRowY to return the ability buttons
   * to their rows after a panel closes.
   */
  private float topRowY;
  private float bottomRowY;
  /**
   * selectAbility assigns this text and selectedName together. render reads them only while
   * descriptionVisible is true.
   */
  private String selectedDescription;
  private Texture buyTexture;
  private Texture cancelTexture;
  /**
   * Owned flags such as this one start from GameProgress in createButtons and are set again in
   * purchaseAbility. Each frame, render checks them to decide whether a cost label and lock are
   * drawn over a button.
   */
  private boolean bornInFireOwned;
  /**
   * Each ...Arrow widget draws lockTexture at its button's row position and size, covering the
   * ability until it is owned.
   */
  private TextureWidget bornInFireArrow;
  /**
   * okTexture holds the pressed OK image and okUpTexture the released one; okButton uses them as
   * its down and up states.
   */
  private Texture okTexture;
  private Texture okUpTexture;
  private Texture cost1200Texture;
  private TextureWidget bornInFireTitleWidget;
  /**
   * Selection flags: a button's touchDown sets one, selectAbility and purchaseAbility test them in
   * the same fixed order, and only resetButtons clears them. shieldSelected belongs to the Born In
   * Fire button and healthSelected to the Kevlar button.
   */
  private boolean shieldSelected;
  private TextureWidget kevlarArrow;
  private float descriptionY;
  /**
   * Loaded from the pressed cancel image and used as cancelButton's down state.
   */
  private Texture okPressedTexture;
  private Texture kevlarTitle;
  private boolean adrenalineOwned;
  private TextureWidget adrenalineCostWidget;
  private TextureWidget healthInsuranceCostWidget;
  private String selectedName;
  private Texture buyPressedTexture;
  private Button cancelButton;
  private Texture cost800Texture;
  private Button buyButton;
  private TextureWidget kevlarTitleWidget;
  private Texture kevlarTexture;
  private boolean kevlarOwned;
  private Button kevlarButton;
  private BitmapFont coinsFont;
  private TextureWidget adrenalineArrow;
  private TextureWidget infoBackground;
  private float coinsWidth;
  private float coinsX;
  private Texture lockTexture;
  private String lastResortName;
  private String bornInFireName;
  private String adrenalineName;
  private String kevlarName;
  private TextureWidget lastResortCostWidget;
  private String healthInsuranceDescription;
  private TextureWidget healthInsuranceArrow;
  private Texture healthInsuranceTexture;
  private Texture bornInFireTexture;
  private String coinsText;
  private TextureWidget infoIcon;
  private float coinsY;
  private boolean healthInsuranceOwned;
  private Button okButton;
  private PowerUpSprite coinSprite;
  private String kevlarDescription;
  private String healthInsuranceName;
  private TextureWidget bornInFireCostWidget;
  private Texture bornInFireTitle;
  private boolean lastResortOwned;
  private BitmapFont descriptionFont;
  private Texture healthInsuranceTitle;
  private float titleWidth;
  private Button healthInsuranceButton;
  private float titleX;
  private boolean healthSelected;
  private float titleY;
  private boolean firepowerSelected;
  private String lastResortDescription;
  private String bornInFireDescription;
  /**
   * True while the description panel is shown. It switches render between the panel and the grid
   * overlay, and it makes onBackPressed return to the grid instead of the main menu.
   */
  private boolean descriptionVisible;
  private TextureWidget healthInsuranceTitleWidget;
  private Texture cost1000Texture;
  private Texture lastResortTitle;
  private String adrenalineDescription;
  private TextureWidget lastResortArrow;
  private TextureWidget kevlarCostWidget;
  private Texture firepowerTexture;
  private Texture lastResortTexture;
  private Texture adrenalineTitle;
  private BitmapFont titleFont;
  private Button firepowerButton;
  private TextureWidget lastResortTitleWidget;
  private Button bornInFireButton;
  private float descriptionX;
  private boolean lastResortSelected;
  private TextureWidget adrenalineTitleWidget;
  private Button lastResortButton;
  private float descriptionWidth;
  // Above the visible area; buttons moved here are hidden.
  private static final float BUTTON_ROW_Y = 2 * Dimensions.height;
  /**
   * Height at which Buy, Cancel or OK are placed while a description is shown.
   */
  private static final float DESCRIPTION_Y = 1.6f * Dimensions.unit;
  private boolean healthInsuranceSelected;

  /**
   * loadTextures must run before createButtons, because the buttons, locks, titles and cost labels
   * are built from the textures it loads.
   */
  public AbilityShopScreen(MainMenuScreen mainMenuScreen) {
    super(mainMenuScreen);
    loadFonts();
    loadTextures();
    setDescriptions();
    createButtons();
    createLabels();
  }

  /**
   * Acts on the first set selection flag, in the same order as selectAbility. If coins fall short,
   * it only calls game.onNotEnoughCoins and leaves the panel and Buy button in place. Otherwise it
   * deducts the price, persists ownership, hides the panel through resetButtons and refreshes
   * coinsText. Example: with 1000 coins and Born In Fire selected, the 1000 cost is met and leaves
   * 0, while 999 coins would be refused. With no flag set, nothing happens.
   */
  private void purchaseAbility() {
    GameProgress progress = GameProgress.getInstance();
    int coins = progress.getCoins();
    if (healthInsuranceSelected) {
      // The prices tested here also appear as text in setDescriptions and as the cost textures
      // chosen in createButtons, so all three must change together.
      if (coins < 800) {
        game.onNotEnoughCoins();
      } else {
        progress.setCoins(coins - 800);
        progress.setHealthInsurance(true);
        healthInsuranceOwned = true;
        resetButtons();
        game.onAbilityUnlocked();
        // coinsText is rebuilt straight from GameProgress, so the new total shows on the next
        // frame without waiting for the isCoinsChanged check in render.
        coinsText = String.valueOf(GameProgress.getInstance().getCoins());
      }
    } else if (firepowerSelected) {
      if (coins < 1200) {
        game.onNotEnoughCoins();
      } else {
        progress.setCoins(coins - 1200);
        progress.setAdrenalineRush(true);
        adrenalineOwned = true;
        resetButtons();
        game.onAbilityUnlocked();
        coinsText = String.valueOf(GameProgress.getInstance().getCoins());
      }
    } else if (lastResortSelected) {
      if (coins < 1200) {
        game.onNotEnoughCoins();
      } else {
        progress.setCoins(coins - 1200);
        progress.setLastResort(true);
        lastResortOwned = true;
        resetButtons();
        game.onAbilityUnlocked();
        coinsText = String.valueOf(GameProgress.getInstance().getCoins());
      }
    } else if (shieldSelected) {
      if (coins < 1000) {
        game.onNotEnoughCoins();
      } else {
        progress.setCoins(coins - 1000);
        progress.setBornInFire(true);
        bornInFireOwned = true;
        resetButtons();
        game.onAbilityUnlocked();
        coinsText = String.valueOf(GameProgress.getInstance().getCoins());
      }
    } else if (healthSelected) {
      if (coins < 1200) {
        game.onNotEnoughCoins();
      } else {
        progress.setCoins(coins - 1200);
        progress.setKevlar(true);
        kevlarOwned = true;
        resetButtons();
        game.onAbilityUnlocked();
        coinsText = String.valueOf(GameProgress.getInstance().getCoins());
      }
    }
  }

  /**
   * Clearing every selection flag is needed because touchDown only sets a flag and selectAbility
   * takes the first set one in order, so a leftover flag could win over a later tap. The ability
   * buttons return to their rows, and Buy, Cancel and OK go back to BUTTON_ROW_Y, which hides
   * them.
   */
  private void resetButtons() {
    firepowerSelected = lastResortSelected = shieldSelected = healthSelected = healthInsuranceSelected =
        descriptionVisible = false;
    healthInsuranceButton.setY(topRowY);
    firepowerButton.setY(topRowY);
    lastResortButton.setY(topRowY);
    bornInFireButton.setY(bottomRowY);
    kevlarButton.setY(bottomRowY);
    buyButton.setY(BUTTON_ROW_Y);
    cancelButton.setY(BUTTON_ROW_Y);
    okButton.setY(BUTTON_ROW_Y);
  }

  private void createButtons() {
    float buttonHeight = Dimensions.unit * 2.5f;
    // Ability buttons keep a width-to-height ratio of 533:433.
    float buttonWidth = buttonHeight * 533 / 433;
    // The height left after two rows splits into three equal gaps: below, between and above.
    // Example: a height of 480 and a buttonHeight of 120 give sideSpacing (480-240)/3 = 80, so
    // bottomRowY is 80 and topRowY is 2*80+120 = 280.
    float sideSpacing = (Dimensions.height - 2 * buttonHeight) / 3;
    // The top row leaves four equal horizontal gaps around three buttons and the bottom row three
    // gaps around two, so each row is centred on its own.
    float topSpacing = (Dimensions.width - 3 * buttonWidth) / 4;
    float bottomSpacing = (Dimensions.width - 2 * buttonWidth) / 3;
    topRowY = 2 * sideSpacing + buttonHeight;
    bottomRowY = sideSpacing;
    healthInsuranceButton = new Button(
        new TextureRegionDrawable(healthInsuranceTexture),
        new TextureRegionDrawable(healthInsuranceTexture));
    healthInsuranceButton.setSize(buttonWidth, buttonHeight);
    healthInsuranceButton.setPosition(topSpacing, topRowY);
    // Each ability listener sets only its own flag before calling selectAbility. Returning true
    // claims the touch, and touchUp does nothing.
    healthInsuranceButton.addListener(new InputListener() {
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        healthInsuranceSelected = true;
        selectAbility();

        return true;
      }

      public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      }
    });
    stage.addActor(healthInsuranceButton);

    firepowerButton = new Button(
        new TextureRegionDrawable(firepowerTexture),
        new TextureRegionDrawable(firepowerTexture));
    firepowerButton.setSize(buttonWidth, buttonHeight);
    firepowerButton.setPosition(2 * topSpacing + buttonWidth, topRowY);
    firepowerButton.addListener(new InputListener() {
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        firepowerSelected = true;
        selectAbility();

        return true;
      }

      public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      }
    });
    stage.addActor(firepowerButton);

    lastResortButton = new Button(
        new TextureRegionDrawable(lastResortTexture),
        new TextureRegionDrawable(lastResortTexture));
    lastResortButton.setSize(buttonWidth, buttonHeight);
    lastResortButton.setPosition(3 * topSpacing + 2 * buttonWidth, topRowY);
    lastResortButton.addListener(new InputListener() {
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        lastResortSelected = true;
        selectAbility();

        return true;
      }

      public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      }
    });
    stage.addActor(lastResortButton);

    bornInFireButton = new Button(
        new TextureRegionDrawable(bornInFireTexture),
        new TextureRegionDrawable(bornInFireTexture));
    bornInFireButton.setSize(buttonWidth, buttonHeight);
    bornInFireButton.setPosition(bottomSpacing, bottomRowY);
    bornInFireButton.addListener(new InputListener() {
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        shieldSelected = true;
        selectAbility();

        return true;
      }

      public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      }
    });
    stage.addActor(bornInFireButton);

    kevlarButton = new Button(
        new TextureRegionDrawable(kevlarTexture),
        new TextureRegionDrawable(kevlarTexture));
    kevlarButton.setSize(buttonWidth, buttonHeight);
    kevlarButton.setPosition(2 * bottomSpacing + buttonWidth, bottomRowY);
    kevlarButton.addListener(new InputListener() {
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        healthSelected = true;
        selectAbility();

        return true;
      }

      public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      }
    });
    stage.addActor(kevlarButton);

    // Ownership is read from GameProgress here, and later changes come only from purchaseAbility.
    GameProgress progress = GameProgress.getInstance();
    healthInsuranceOwned = progress.isHealthInsurance();
    adrenalineOwned = progress.isAdrenalineRush();
    lastResortOwned = progress.isLastResort();
    bornInFireOwned = progress.isBornInFire();
    kevlarOwned = progress.isKevlar();

    // Lock widgets copy each button's position and size while it is still in its row, so they
    // cover the button exactly.
    healthInsuranceArrow = new TextureWidget(
        healthInsuranceButton.getX(),
        healthInsuranceButton.getY(),
        buttonWidth,
        buttonHeight,
        lockTexture);
    adrenalineArrow = new TextureWidget(
        firepowerButton.getX(),
        firepowerButton.getY(),
        buttonWidth,
        buttonHeight,
        lockTexture);
    lastResortArrow = new TextureWidget(
        lastResortButton.getX(),
        lastResortButton.getY(),
        buttonWidth,
        buttonHeight,
        lockTexture);
    bornInFireArrow = new TextureWidget(
        bornInFireButton.getX(),
        bornInFireButton.getY(),
        buttonWidth,
        buttonHeight,
        lockTexture);
    kevlarArrow = new TextureWidget(
        kevlarButton.getX(),
        kevlarButton.getY(),
        buttonWidth,
        buttonHeight,
        lockTexture);

    // Titles and cost labels are strips with a 533:90 ratio to the button width. Titles sit just
    // above each button, and cost labels hang just below it.
    float titleHeight = buttonWidth * 90 / 533;

    // Overlay widgets copy the button positions now, while the buttons are in their rows. They do
    // not follow later setY calls, so render skips them while a description is shown.
    healthInsuranceTitleWidget = new TextureWidget(
        healthInsuranceButton.getX(),
        healthInsuranceButton.getY() + healthInsuranceButton.getHeight(),
        buttonWidth,
        titleHeight,
        healthInsuranceTitle);

    adrenalineTitleWidget = new TextureWidget(
        firepowerButton.getX(),
        firepowerButton.getY() + firepowerButton.getHeight(),
        buttonWidth,
        titleHeight,
        adrenalineTitle);

    lastResortTitleWidget = new TextureWidget(
        lastResortButton.getX(),
        lastResortButton.getY() + lastResortButton.getHeight(),
        buttonWidth,
        titleHeight,
        lastResortTitle);

    bornInFireTitleWidget = new TextureWidget(
        bornInFireButton.getX(),
        bornInFireButton.getY() + bornInFireButton.getHeight(),
        buttonWidth,
        titleHeight,
        bornInFireTitle);

    kevlarTitleWidget = new TextureWidget(
        kevlarButton.getX(),
        kevlarButton.getY() + kevlarButton.getHeight(),
        buttonWidth,
        titleHeight,
        kevlarTitle);

    // The 800, 1000 and 1200 textures here match the prices that purchaseAbility charges for the
    // same abilities.
    healthInsuranceCostWidget = new TextureWidget(
        healthInsuranceButton.getX(),
        healthInsuranceButton.getY() - titleHeight,
        buttonWidth,
        titleHeight,
        cost800Texture);

    adrenalineCostWidget = new TextureWidget(
        firepowerButton.getX(),
        firepowerButton.getY() - titleHeight,
        buttonWidth,
        titleHeight,
        cost1200Texture);

    lastResortCostWidget = new TextureWidget(
        lastResortButton.getX(),
        lastResortButton.getY() - titleHeight,
        buttonWidth,
        titleHeight,
        cost1200Texture);

    bornInFireCostWidget = new TextureWidget(
        bornInFireButton.getX(),
        bornInFireButton.getY() - titleHeight,
        buttonWidth,
        titleHeight,
        cost1000Texture);

    kevlarCostWidget = new TextureWidget(
        kevlarButton.getX(),
        kevlarButton.getY() - titleHeight,
        buttonWidth,
        titleHeight,
        cost1200Texture);

    // The size variables are reused for the smaller dialog buttons, which are four times as wide
    // as they are tall.
    buttonHeight = 0.75f * Dimensions.unit;
    buttonWidth = 4 * buttonHeight;
    okButton = new Button(
        new TextureRegionDrawable(okUpTexture),
        new TextureRegionDrawable(okTexture));
    okButton.setSize(buttonWidth, buttonHeight);
    // OK is centred horizontally, while Buy and Cancel sit on either side of centre, each
    // Dimensions.gap away from it. All three start at BUTTON_ROW_Y, out of view, until
    // updateBuyButton lowers them.
    okButton.setPosition((Dimensions.width - buttonWidth) / 2, BUTTON_ROW_Y);
    okButton.addListener(new InputListener() {
      @Override
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // OK and Cancel both go through onBackPressed, which returns to the grid while the panel
        // is shown.
        onBackPressed();

        return true;
      }

      public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      }
    });
    stage.addActor(okButton);
    buyButton = new Button(
        new TextureRegionDrawable(buyTexture),
        new TextureRegionDrawable(buyPressedTexture));
    buyButton.setSize(buttonWidth, buttonHeight);
    buyButton.setPosition(Dimensions.width / 2 - Dimensions.gap - buttonWidth, BUTTON_ROW_Y);
    buyButton.addListener(new InputListener() {
      @Override
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // After a refused purchase, Buy stays at DESCRIPTION_Y, so the player can try again.
        purchaseAbility();
        return true;
      }

      public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      }
    });
    stage.addActor(buyButton);
    cancelButton = new Button(
        new TextureRegionDrawable(cancelTexture),
        new TextureRegionDrawable(okPressedTexture));
    cancelButton.setSize(buttonWidth, buttonHeight);
    cancelButton.setPosition(Dimensions.width / 2 + Dimensions.gap, BUTTON_ROW_Y);
    cancelButton.addListener(new InputListener() {
      @Override
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        onBackPressed();

        return true;
      }

      public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      }
    });
    stage.addActor(cancelButton);
  }

  /**
   * The coin sprite is placed in the top-left corner, size by size. The count text starts at its
   * right edge, a fifth of a unit below the top of the screen, and is left-aligned in a box two
   * gaps wide that wraps longer text.
   */
  private void createLabels() {
    AssetRegistry registry = AssetRegistry.getInstance();
    float size = 0.9f * Dimensions.unit;

    PowerUpFactory coinSpriteFactory = new PowerUpFactory(11);
    coinSprite = coinSpriteFactory.getPowerUp(11);
    coinSprite.resize(size, size);
    coinSprite.setPosition(0, Dimensions.height - coinSprite.getHeight());

    coinsX = coinSprite.getX() + coinSprite.getWidth();
    coinsY = Dimensions.height - Dimensions.unit / 5;
    coinsWidth = 2 * Dimensions.gap;

    // First fill of coinsText. Later updates come from purchaseAbility and from the isCoinsChanged
    // check in render.
    coinsText = String.valueOf(GameProgress.getInstance().getCoins());
    coinsFont = registry.getFont(3);
  }

  private void loadFonts() {
    titleFont = AssetRegistry.getInstance().getFont(1);
    descriptionFont = AssetRegistry.getInstance().getFont(3);
  }

  /**
   * The prices in these strings are display text only; purchaseAbility compares and deducts its
   * own numeric literals.
   */
  private void setDescriptions() {
    healthInsuranceName = "Health Insurance";
    adrenalineName = "Adrenaline Rush";
    lastResortName = "Last Resort";
    bornInFireName = "Born In Fire";
    kevlarName = "Kevlar";

    healthInsuranceDescription = "Health packs give more health\n(cost: 800 coins)";
    adrenalineDescription =
        "Increased firepower when health is lower than 20% \n(cost: 1200 coins)";
    lastResortDescription = "Shield turns on when health is lower than 20% \n(cost: 1200 coins)";
    bornInFireDescription = "Increased resistance to explosions\n(cost: 1000 coins)";
    kevlarDescription = "Increased resistance to bullets\n(cost: 1200 coins)";
  }

  private void loadTextures() {
    AssetRegistry registry = AssetRegistry.getInstance();

    healthInsuranceTexture = registry.loadTexture("gui/abilities/health insurance.png");
    firepowerTexture = registry.loadTexture("gui/abilities/firepower.png");
    lastResortTexture = registry.loadTexture("gui/abilities/last resort.png");
    bornInFireTexture = registry.loadTexture("gui/abilities/born in fire.png");
    kevlarTexture = registry.loadTexture("gui/abilities/kevlar.png");

    buyTexture = registry.loadTexture("gui/buy.png");
    cancelTexture = registry.loadTexture("gui/cancel.png");
    okUpTexture = registry.loadTexture("gui/ok.png");
    buyPressedTexture = registry.loadTexture("gui/buy pressed.png");
    okPressedTexture = registry.loadTexture("gui/cancel pressed.png");
    okTexture = registry.loadTexture("gui/ok pressed.png");

    // The description panel covers the screen, inset by one unit on every side.
    infoBackground = new TextureWidget(
        Dimensions.unit,
        Dimensions.unit,
        Dimensions.width - 2 * Dimensions.unit,
        Dimensions.height - 2 * Dimensions.unit,
        registry.loadTexture("gui/abilities/info background.png"));

    // The icon is two gaps wide and keeps the 533:433 button ratio, and the y value centres it
    // vertically. It has no texture until selectAbility sets one, but every ability listener sets
    // a flag first, so a texture is in place before render first draws it.
    infoIcon = new TextureWidget(
        Dimensions.unit + Dimensions.gap,
        (Dimensions.height - 2 * Dimensions.gap * 433 / 533) / 2,
        2 * Dimensions.gap,
        2 * Dimensions.gap * 433 / 533,
        null);

    // The title is centred across the full screen width at 80% of the height, and the description
    // begins at 60%.
    titleX = 0;
    // Description text starts one gap to the right of the icon and ends one gap before the panel's
    // right edge, which is the span descriptionWidth covers.
    descriptionX = infoIcon.getX() + infoIcon.getWidth() + Dimensions.gap;
    titleWidth = Dimensions.width;
    descriptionWidth = infoBackground.getX() + infoBackground.getWidth() - descriptionX - Dimensions.gap;

    titleY = Dimensions.height * 0.8f;
    descriptionY = Dimensions.height * 0.6f;

    healthInsuranceTitle = registry.loadTexture("gui/abilities/health insurance title.png");
    adrenalineTitle = registry.loadTexture("gui/abilities/adrenaline rush title.png");
    lastResortTitle = registry.loadTexture("gui/abilities/last resort title.png");
    bornInFireTitle = registry.loadTexture("gui/abilities/born in fire title.png");
    kevlarTitle = registry.loadTexture("gui/abilities/kevlar title.png");

    cost800Texture = registry.loadTexture("gui/abilities/800 coins.png");
    cost1000Texture = registry.loadTexture("gui/abilities/1000 coins.png");
    cost1200Texture = registry.loadTexture("gui/abilities/1200 coins.png");

    lockTexture = registry.loadTexture("gui/abilities/lock.png");
  }

  /**
   * Every ability button moves to BUTTON_ROW_Y, so none can be tapped under the panel. The first
   * set flag then chooses the icon, name, description and owned state passed on to
   * updateBuyButton.
   */
  private void selectAbility() {
    descriptionVisible = true;

    healthInsuranceButton.setY(BUTTON_ROW_Y);
    firepowerButton.setY(BUTTON_ROW_Y);
    lastResortButton.setY(BUTTON_ROW_Y);
    bornInFireButton.setY(BUTTON_ROW_Y);
    kevlarButton.setY(BUTTON_ROW_Y);

    boolean bought;

    if (healthInsuranceSelected) {
      infoIcon.setTexture(healthInsuranceTexture);
      selectedName = healthInsuranceName;
      selectedDescription = healthInsuranceDescription;

      bought = healthInsuranceOwned;
    } else if (firepowerSelected) {
      infoIcon.setTexture(firepowerTexture);
      selectedName = adrenalineName;
      selectedDescription = adrenalineDescription;

      bought = adrenalineOwned;
    } else if (lastResortSelected) {
      infoIcon.setTexture(lastResortTexture);
      selectedName = lastResortName;
      selectedDescription = lastResortDescription;

      bought = lastResortOwned;
    } else if (shieldSelected) {
      infoIcon.setTexture(bornInFireTexture);
      selectedName = bornInFireName;
      selectedDescription = bornInFireDescription;

      bought = bornInFireOwned;
    } else if (healthSelected) {
      infoIcon.setTexture(kevlarTexture);
      selectedName = kevlarName;
      selectedDescription = kevlarDescription;

      bought = kevlarOwned;
    } else {
      return;
    }

    updateBuyButton(bought);
  }

  /**
   * An owned ability shows only OK; an unowned one shows Buy and Cancel. Any button not moved
   * stays at BUTTON_ROW_Y, out of view.
   */
  private void updateBuyButton(boolean bought) {
    if (bought) {
      okButton.setY(DESCRIPTION_Y);
    } else {
      buyButton.setY(DESCRIPTION_Y);
      cancelButton.setY(DESCRIPTION_Y);
    }
  }

  @Override
  public void render(float delta) {
    // The batch for the panel and coin counter must end before stage.draw, and the overlays use a
    // second batch afterwards, so titles, costs and locks are drawn on top of the buttons.
    handleBackKey();
    Gdx.gl.glClearColor(0, 0, 0, 1);
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

    batch.begin();

    // While isCoinsChanged is true, the coin text is reread and the flag cleared, so the reread happens
    // once each time the flag is set.
    if (GameProgress.getInstance().isCoinsChanged()) {
      coinsText = String.valueOf(GameProgress.getInstance().getCoins());
      GameProgress.getInstance().setCoinsChanged(false);
    }

    if (descriptionVisible) {
      infoBackground.draw(batch);
      infoIcon.draw(batch);
      titleFont.draw(
          batch,
          selectedName,
          titleX,
          titleY,
          titleWidth,
          Align.center,
          true);
      descriptionFont.draw(
          batch,
          selectedDescription,
          descriptionX,
          descriptionY,
          descriptionWidth,
          Align.center,
          true);
    }

    // The coin animation advances each frame, whichever view is shown.
    coinSprite.updateAnimation();
    coinSprite.drawAnimation(batch);
    coinsFont.draw(batch, coinsText, coinsX, coinsY, coinsWidth, Align.left, true);

    batch.end();

    stage.act();
    stage.draw();

    // The overlay draws only in grid view and while game.isAbilityOpen() is false. An owned
    // ability keeps its title but loses its cost label and lock.
    if (!descriptionVisible && !game.isAbilityOpen()) {
      batch.begin();
      healthInsuranceTitleWidget.draw(batch);
      adrenalineTitleWidget.draw(batch);
      lastResortTitleWidget.draw(batch);
      bornInFireTitleWidget.draw(batch);
      kevlarTitleWidget.draw(batch);
      if (!healthInsuranceOwned) {
        healthInsuranceCostWidget.draw(batch);
        healthInsuranceArrow.draw(batch);
      }
      if (!adrenalineOwned) {
        adrenalineCostWidget.draw(batch);
        adrenalineArrow.draw(batch);
      }
      if (!lastResortOwned) {
        lastResortCostWidget.draw(batch);
        lastResortArrow.draw(batch);
      }
      if (!bornInFireOwned) {
        bornInFireCostWidget.draw(batch);
        bornInFireArrow.draw(batch);
      }
      if (!kevlarOwned) {
        kevlarCostWidget.draw(batch);
        kevlarArrow.draw(batch);
      }
      batch.end();
    }
  }

  @Override
  public void onBackPressed() {
    game.hideDialogs();
    if (descriptionVisible) {
      resetButtons();
    } else {
      game.showMainMenu();
    }
  }
}
