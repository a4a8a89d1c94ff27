// Stand-in for the PDF SDK's second unit shown beside a measurement (no registry serves the SDK); nothing reads its settings yet.
package com.pspdfkit.annotations.measurements;

public class SecondaryMeasurementUnit {
}
