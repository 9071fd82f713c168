package app.core;

import com.badlogic.gdx.Screen;

/**
 * Declares no members, so concrete subclasses still owe any abstract Screen methods.
 */
public abstract class AbstractComponent implements Screen {
}
