// Stand-in for the FullStory SDK's marker for view groups its recorder draws (not served).
package com.fullstory.instrumentation;

public interface FSDispatchDraw {}
