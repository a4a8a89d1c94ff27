/*
 * Empty abstract class with no members, state or behaviour.
 */
package com.solvirel.app.viewer.dictionary;

public abstract class DictionaryModule {}
