package app.model;

public interface Purchasable {
    int getId();

    boolean isEnabled();

    boolean isPremium();

    DocumentFormat getPlan();

    /**
     * This is a boxed Integer, unlike the primitive getId, so it can return null.
     */
    Integer getCount();
}
