package com.valtavel.deferred;

/**
 * Runs the target that a DeferredCallback hands on.
 */
final class Owner
{
    static void runTarget(DeferredTarget target)
    {
        target.runDeferred();
    }
}
