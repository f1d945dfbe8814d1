/*
 * Concrete ServiceBase whose constructor passes null or zero for all six base arguments.
 */
package app.service;

import base.ServiceBase;

public final class ServiceStub extends ServiceBase {

    protected ServiceStub() {
        super(null, null, 0, null, null, null);
    }
}
