/*
 * Bean for a <c2dm_device> element holding a device's id, owner email and registration id; absent
 * elements stay null.
 */
package com.bralaria.apps.bean;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "c2dm_device")
@Default(value = DefaultType.FIELD, required = false)
public class C2DMDevice {

    private String id;
    /**
     * Underscored element names are mapped explicitly because they differ from the field names.
     */
    @Element(name = "device_id", required = false)
    private String deviceId;
    private String email;
    @Element(name = "registration_id", required = false)
    private String registrationId;

    public String getId() {
        return id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getEmail() {
        return email;
    }

    public String getRegistrationId() {
        return registrationId;
    }
}
