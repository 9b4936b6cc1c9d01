/*
 * Defers a call to UpdateDownloader.show with the ForcePolicy and force flag captured at
 * construction, so it can go wherever a Function0 is expected; invoke returns Unit.
 */
package app.update;

import com.dorviria.classeh.config.ForcePolicy;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PolicyApplyTask implements Function0 {
    public final UpdateDownloader controller;
    public final ForcePolicy policy;
    public final boolean force;

    public PolicyApplyTask(UpdateDownloader updateDownloader, ForcePolicy forcePolicy, boolean z) {
        this.controller = updateDownloader;
        this.policy = forcePolicy;
        this.force = z;
    }

    @Override
    public final Object invoke() {
        this.controller.show(this.policy, this.force);
        return Unit.INSTANCE;
    }
}
