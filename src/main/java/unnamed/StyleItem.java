package unnamed;

/**
 * A look the style screen offers for the whole video: a filter or a theme. An item that is a paid
 * feature is premium and unlocked by the store product of that feature.
 */
public interface StyleItem {

    /**
     * Whether drawing the item needs a shader of its own.
     */
    boolean hasSpecialShader();

    /**
     * The paid feature this item is, or null for a free item.
     */
    ToolSource getFilterEffect();

    default boolean isPremium() {
        return getFilterEffect() != null;
    }

    /**
     * The store product that unlocks the item, named after its feature; null for a free item.
     */
    default String getProductId() {
        ToolSource feature = getFilterEffect();
        return feature == null ? null : feature.name();
    }
}
