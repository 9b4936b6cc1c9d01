/*
 * Same resume pattern for ConfigClient.fetchConfig, keeping a ConfigCache in L$0 while suspended;
 * n stores the result, flags label and re-enters fetchConfig.
 */
package app.config2;

import N1.c_2;

public final class LoadConfigContinuation extends c_2 {
    public ConfigCache L$0;
    public int label;
    public Object result;
    public final ConfigClient owner;

    public LoadConfigContinuation(ConfigClient owner, c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object n(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchConfig(this);
    }
}
