package app.interop;

/**
 * Exposes a single getter; implementors decide what it returns.
 */
public interface DescriptorHolder {
    public io.h_2 getDescriptor();
}
