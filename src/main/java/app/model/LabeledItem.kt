/*
 * Combines DocumentInfo2 and Labeled into one type, adding no members.
 */
package app.model

interface LabeledItem : DocumentInfo2, Labeled
