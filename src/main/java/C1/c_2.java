// app.cache.ConfigLambda under a second shrunk name (the Json builder blocks): hands on to it.
package C1;

public final class c_2 implements V1.l_2 {
    private final app.cache.ConfigLambda lambda;

    public c_2(int kind) {
        this.lambda = new app.cache.ConfigLambda(kind);
    }

    @Override
    public Object i(Object value) {
        return lambda.i(value);
    }
}
