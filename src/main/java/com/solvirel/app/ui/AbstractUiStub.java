/*
 * Empty abstract base class with no fields or methods, so subclasses inherit only its type.
 */
package com.solvirel.app.ui;

public abstract class AbstractUiStub {
}
