package unnamed;

/**
 * A row of the style screen's filter list: the filter, the strength chosen for it (-1 while none
 * is chosen yet) and whether it is offered as a premium item.
 */
public class FilterItem implements StyleItem {

    private final FilterType filterType;
    private float strength;
    private boolean premium;

    public FilterItem(FilterType filterType, float strength) {
        this.filterType = filterType;
        this.strength = strength;
    }

    public FilterType getFilterType() {
        return filterType;
    }

    public float getStrength() {
        return strength;
    }

    public void setStrength(float strength) {
        this.strength = strength;
    }

    public int getIconRes() {
        return filterType.getIconRes();
    }

    /**
     * The string id of the filter's name.
     */
    public int getName() {
        return filterType.getLabelRes();
    }

    /**
     * Whether the row shows the pro label: the same as isPremium.
     */
    public boolean isPro() {
        return premium;
    }

    @Override
    public boolean isPremium() {
        return premium;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    @Override
    public boolean hasSpecialShader() {
        return filterType.hasSpecialShader();
    }

    @Override
    public ToolSource getFilterEffect() {
        return filterType.getFilterEffect();
    }
}
