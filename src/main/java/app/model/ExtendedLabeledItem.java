package app.model;

/**
 * Adds a display name, an image URL and a count to LabeledItem.
 */
public interface ExtendedLabeledItem extends LabeledItem {
  String getDisplayName();
  String getImageUrl();
  int getCount();
}
