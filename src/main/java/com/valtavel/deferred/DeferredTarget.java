package com.valtavel.deferred;

/**
 * The work that a DeferredCallback carries out when it is run.
 */
interface DeferredTarget
{
    void runDeferred();
}
