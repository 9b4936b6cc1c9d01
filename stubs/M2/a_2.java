// Stand-in for the WebView support library's BoundaryInterfaceReflectionUtil.InvocationHandlerWithDelegateGetter under its shrunk name: hands each boundary call on to its delegate.
package M2;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class a_2 implements InvocationHandler {
    private final Object delegate;

    public a_2(Object delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            // Calls method on the delegate as given, whereas the library's handler first finds the
            // matching method through the delegate's class loader.
            return method.invoke(delegate, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Reflection failed for method " + method, e);
        }
    }
}
