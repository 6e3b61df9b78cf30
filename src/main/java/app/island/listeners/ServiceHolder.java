/*
 * Holds a final reference to the accessibility service and has no behaviour of its own.
 */
package app.island.listeners;

import com.lorneTia.dynamicisland.services.DIAccessibilityService;

public final class ServiceHolder {
    public final DIAccessibilityService service;

    public ServiceHolder(DIAccessibilityService service) {
        this.service = service;
    }
}
