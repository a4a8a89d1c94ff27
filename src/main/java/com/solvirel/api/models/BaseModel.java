/*
 * Declares an empty abstract base type that carries no state or behaviour.
 */
package com.solvirel.api.models;

public abstract class BaseModel {
}
