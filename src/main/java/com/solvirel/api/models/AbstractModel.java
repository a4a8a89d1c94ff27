/*
 * Empty abstract base type that declares no fields or methods of its own.
 */
package com.solvirel.api.models;

public abstract class AbstractModel {
}
