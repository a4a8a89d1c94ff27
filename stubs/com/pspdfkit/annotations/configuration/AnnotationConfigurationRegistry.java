// Stand-in for the PDF SDK's per-tool annotation settings (no registry serves the SDK): the stand-in viewer creates no annotations, so it holds no settings.
package com.pspdfkit.annotations.configuration;

public interface AnnotationConfigurationRegistry {
}
