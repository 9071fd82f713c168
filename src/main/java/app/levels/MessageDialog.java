/*
 * Modal scene2d dialog sized from the screen grid. Its content is five columns wide and its
 * preferred height is three rows. Button cells are a third of the content width and a quarter of
 * two columns tall. text() replaces the skin's label with a wrapped, centred yellow label in the
 * given font. The dialog cannot be dragged or resized.
 */
package app.levels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import display.Dimensions;

public class MessageDialog extends Dialog {

	/**
	 * Field initializers run after super() and before the rest of the constructor, so setupLayout
	 * already sees these values.
	 */
	protected float contentWidth = Dimensions.columnWidth * 5;
	protected float contentHeight = Dimensions.rowHeight * 2;
	protected float buttonRowHeight = Dimensions.columnWidth * 2;
	protected float buttonHeight = buttonRowHeight / 4;
	protected float unit = Dimensions.columnWidth;
	protected BitmapFont font;

	public MessageDialog(String title, BitmapFont font, Skin skin) {
		super(title, skin);
		this.font = font;
		setupLayout();
	}

	private void setupLayout() {
		padLeft(Dimensions.columnWidth / 2);
		padRight(Dimensions.columnWidth / 2);
		padBottom(Dimensions.rowHeight / 4);
		getButtonTable().defaults().width(contentWidth / 3);
		getButtonTable().defaults().height(buttonHeight);
		getContentTable().defaults().width(contentWidth);
		setModal(true);
		setMovable(false);
		setResizable(false);
	}

	@Override
	public float getPrefHeight() {
		return Dimensions.rowHeight * 3;
	}

	@Override
	public float getPrefWidth() {
		return contentWidth;
	}

	@Override
	public MessageDialog text(String str) {

		// Each call builds a new style from the stored font.
		Label.LabelStyle style = new Label.LabelStyle(font, Color.YELLOW);

		Label label = new Label(str, style);
		// 1 centres the text
		label.setAlignment(1);
		label.setWrap(true);
		label.setWidth(contentWidth);
		label.setHeight(Dimensions.rowHeight);

		// Hands the label to Dialog.text(Label), which adds it to the content table.
		text(label);
		return this;
	}
}
