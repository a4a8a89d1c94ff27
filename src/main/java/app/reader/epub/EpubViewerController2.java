package app.reader.epub;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Each method taking a Continuation is a Kotlin suspend function called from Java. It may return
 * COROUTINE_SUSPENDED instead of completing at once.
 */
public interface EpubViewerController2 {

    Object disableNativeTouchHandling(Continuation<? super Unit> continuation);

    /**
     * This and setDebuggingEnabled are plain calls that take no Continuation and never suspend.
     */
    void loadRootFile(String rootFile);

    Object setAppAndDeviceInfo(String appInfo, int deviceInfo, Continuation<? super Unit> continuation);

    Object setPaddings(int top, int right, int bottom, int left, int additional, Continuation<? super Unit> continuation);

    Object setThemeContainer(Continuation<? super Unit> continuation);

    Object loadFiles(boolean reload, Continuation<? super Unit> continuation);

    Object configureLocalizedUserCopy(Map<ViewerMessage, String> messages, Continuation<? super Unit> continuation);

    void setDebuggingEnabled(boolean enabled);

    Object display(Continuation<? super Unit> continuation);
}
