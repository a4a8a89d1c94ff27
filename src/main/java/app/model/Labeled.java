package app.model;

/**
 * Implemented by anything that exposes a label through getLabel.
 */
public interface Labeled {
  String getLabel();
}
