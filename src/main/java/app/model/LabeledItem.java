package app.model;

/**
 * Combines DocumentInfo2 and Labeled and adds no members of its own.
 */
public interface LabeledItem extends DocumentInfo2, Labeled {
}
