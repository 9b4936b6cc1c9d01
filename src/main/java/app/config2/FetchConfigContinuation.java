/*
 * Keeps the suspended state of UpdateUtils.processSequentially: the iterator, refusal and function
 * in the L$ fields, plus label and result.
 */
package app.config2;

import app.misc.UpdateUtils;

import N1.c_2;

import java.util.Iterator;

import kotlin.jvm.functions.Function2;

public final class FetchConfigContinuation extends c_2 {
    public Iterator L$0;
    public ConfigRefused L$1;
    public Function2 L$3;
    public int label;
    public Object result;
    public final UpdateUtils owner;

    public FetchConfigContinuation(UpdateUtils owner, c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object n(Object obj) {
        this.result = obj;
        // Sets the top bit of label, the flag Kotlin suspend state machines use to tell a
        // resumption from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.processSequentially(null, null, this);
    }
}
