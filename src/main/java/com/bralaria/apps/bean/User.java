/*
 * Bean for a <user> element; id, email and name come from same-named child elements and stay null
 * when absent.
 */
package com.bralaria.apps.bean;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "user")
@Default(value = DefaultType.FIELD, required = false)
public class User {

    private String id;
    private String email;
    private String name;

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }
}
