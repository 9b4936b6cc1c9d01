// Stand-in for kotlinx's SerialDescriptorImpl: hands on to a real descriptor from buildSerialDescriptor.
package r2;

import java.util.List;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.SerialKind;

public final class e_2 implements SerialDescriptor {
    private final SerialDescriptor real;

    /**
     * The elementsCount argument is ignored here; the count comes from the elements added below,
     * whereas kotlinx stores it.
     */
    public e_2(String serialName, g_2 kind, int elementsCount, List typeParameters, a_2 builder) {
        this.real = SerialDescriptorsKt.buildSerialDescriptor(serialName, kind.kind,
                (SerialDescriptor[]) typeParameters.toArray(new SerialDescriptor[0]), realBuilder -> {
                    for (int i = 0; i < builder.b.size(); i++) {
                        // Every element gets no annotations and is never optional in this stub,
                        // unlike kotlinx's builder.
                        realBuilder.element(builder.b.get(i), builder.descriptors.get(i), kotlin.collections.CollectionsKt.emptyList(), false);
                    }
                    return kotlin.Unit.INSTANCE;
                });
    }

    @Override
    public String getSerialName() {
        return real.getSerialName();
    }

    @Override
    public SerialKind getKind() {
        return real.getKind();
    }

    @Override
    public int getElementsCount() {
        return real.getElementsCount();
    }

    @Override
    public String getElementName(int index) {
        return real.getElementName(index);
    }

    @Override
    public int getElementIndex(String name) {
        return real.getElementIndex(name);
    }

    @Override
    public List getElementAnnotations(int index) {
        return real.getElementAnnotations(index);
    }

    @Override
    public SerialDescriptor getElementDescriptor(int index) {
        return real.getElementDescriptor(index);
    }

    @Override
    public boolean isElementOptional(int index) {
        return real.isElementOptional(index);
    }
}
