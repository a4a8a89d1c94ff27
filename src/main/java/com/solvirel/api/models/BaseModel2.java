/*
 * Abstract base type with no fields or methods of its own.
 */
package com.solvirel.api.models;

public abstract class BaseModel2 {
}
