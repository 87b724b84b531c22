package com.valtavel.deferred;

/**
 * Runs the target that a DeferredCallback hands on.
 */
final class Owner
{
    static void access$6600(DeferredTarget target)
    {
        target.runDeferred();
    }
}
