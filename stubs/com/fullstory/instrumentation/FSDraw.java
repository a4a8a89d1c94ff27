// Stand-in for the FullStory SDK's marker for drawables its recorder draws (not served).
package com.fullstory.instrumentation;

public interface FSDraw {}
