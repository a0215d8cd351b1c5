/*
 * Bean for a <feedback> element with sender name, email, subject and body; each comes from a
 * same-named child element, all optional, so absent ones stay null.
 */
package com.bralaria.apps.bean;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "feedback")
@Default(value = DefaultType.FIELD, required = false)
public class Feedback {

    private String id;
    private String name;
    private String email;
    private String subject;
    private String body;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }
}
