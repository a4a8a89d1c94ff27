// Stand-in for the Iterable SDK's in-app close actions (not served).
package com.iterable.iterableapi;

public enum IterableInAppCloseAction { BACK, LINK, OTHER }
