package app.core;

import app.sprite.SpriteBase;

/**
 * Declares no members, so concrete subclasses still owe any abstract SpriteBase methods.
 */
public abstract class AbstractComponent implements SpriteBase {
}
