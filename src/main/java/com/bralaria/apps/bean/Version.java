/*
 * Bean for a <version> element whose id and name come from optional same-named child elements.
 */
package com.bralaria.apps.bean;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "version")
@Default(value = DefaultType.FIELD, required = false)
public class Version {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
