/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.solvirel.api.models;

public abstract class AbstractEntity {
}
