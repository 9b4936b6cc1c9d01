/*
 * Holds a serial name and two arrays indexed alike, element i's name and its descriptor, which may
 * nest further descriptors.
 */
package app.serial;

/**
 * A class's serial name with its elements' names and descriptors (FunctionAdapter kind 5 prints
 * one element as "name: serialName").
 */
public class GeneratedDescriptor {
    public final String serialName;
    public final String[] elementNames;
    public final GeneratedDescriptor[] elementDescriptors;

    public GeneratedDescriptor(String serialName, String[] elementNames, GeneratedDescriptor[] elementDescriptors) {
        this.serialName = serialName;
        this.elementNames = elementNames;
        this.elementDescriptors = elementDescriptors;
    }

    public final String serialName() {
        return this.serialName;
    }

    public final GeneratedDescriptor getElementDescriptor(int index) {
        // An index outside elementDescriptors throws ArrayIndexOutOfBoundsException; there is no
        // check of its own.
        return this.elementDescriptors[index];
    }
}
