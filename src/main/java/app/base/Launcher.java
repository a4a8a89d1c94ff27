package app.base;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import mp.b0_2;

public interface Launcher {
  Object launch(Object scope, CoroutineContext dispatcher, Continuation continuation);

  public static abstract class DefaultImpls {

    /**
     * Bridge for calls that omit default arguments. Any non-null superCall throws, and only bit 2
     * is read.
     */
    public static Object launch(Launcher recv, Object scope, CoroutineContext dispatcher, Continuation continuation,
        int mask, Object superCall) {
      if (superCall != null)
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: launch");
      // Bit 2 of the mask marks an omitted dispatcher argument
      if ((mask & 2) != 0)
        dispatcher = b0_2.a();
      return recv.launch(scope, dispatcher, continuation);
    }
  }
}
