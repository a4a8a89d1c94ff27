/*
 * Dagger factory that returns a new PlayerItem on each get(). The single shared instance holds no
 * state, so every caller can reuse it.
 */
package app.media2;

import dagger.internal.Factory;

/**
 * Creates {@link PlayerItem} instances
 */
public final class ItemFactory implements Factory<PlayerItem> {

    private static final ItemFactory INSTANCE = new ItemFactory();

    public static ItemFactory getInstance() {
        return INSTANCE;
    }

    public static PlayerItem createItem() {
        return new PlayerItem();
    }

    @Override
    public PlayerItem get() {
        return createItem();
    }
}
