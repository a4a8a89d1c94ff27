/*
 * Marker view interface that declares nothing beyond MessageSink.
 */
package app.ui.base;

import app.data.MessageSink;

public interface ViewContract extends MessageSink {

}
