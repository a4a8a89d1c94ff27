/*
 * Callbacks for text selection: handle positions, handle refresh, word selection at a point, and
 * selection end.
 */
package app.reader.epub;

import android.graphics.PointF;

public interface TextSelectionListener {
    void onSendPositionUpdate(int handleIndex, PointF position);

    void onUpdateSelectionHandles();

    void onSelectWord(PointF point);

    void onSelectionEnd();
}
