/*
 * Pairs two arrays read side by side: index i gives one enum value's name in elementNames and its
 * descriptor in elementDescriptors.
 */
package app.serial;

/**
 * An enum's value names and descriptors (FunctionAdapter kind 4 prints one as "name: serialName").
 */
public final class EnumDescriptorInfo {
    public final String[] elementNames;
    public final GeneratedDescriptor[] elementDescriptors;

    public EnumDescriptorInfo(String[] elementNames, GeneratedDescriptor[] elementDescriptors) {
        this.elementNames = elementNames;
        this.elementDescriptors = elementDescriptors;
    }
}
