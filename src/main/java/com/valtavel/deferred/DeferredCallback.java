package com.valtavel.deferred;

/**
 * Runnable that, when run, passes its fixed target to Owner.runTarget.
 */
final class DeferredCallback implements Runnable
{
    final DeferredTarget target;

    DeferredCallback(DeferredTarget callbackTarget)
    {
        this.target = callbackTarget;
    }

    @Override
    public void run()
    {
        Owner.runTarget(this.target);
    }
}
