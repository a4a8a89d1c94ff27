// Stand-in for the PDF SDK's native content editing commands (no registry serves the SDK): the commands the code sends.
package com.pspdfkit.internal.jni;

public enum NativeContentEditingCommand {
    DETECT_PARAGRAPHS,
    INSERT_CONTENT_REF,
    GET_TEXT_BLOCKS,
    RENDER_TEXT_BLOCK
}
