// Stand-in for the Iterable SDK's in-app message locations (not served).
package com.iterable.iterableapi;

public enum IterableInAppLocation { IN_APP, INBOX }
