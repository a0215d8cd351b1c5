/*
 * Bean for an <attachment> element; fields are read from same-named child elements, none required,
 * so any that are absent stay null.
 */
package com.bralaria.apps.bean;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "attachment")
@Default(value = DefaultType.FIELD, required = false)
public class Attachment {

    private String id;
    /**
     * Elements with underscores get explicit names, since the default mapping would look for appId
     * and fileId.
     */
    @Element(name = "app_id", required = false)
    private String appId;
    private String comment;
    private String type;
    @Element(name = "file_id", required = false)
    private String fileId;

    public String getId() {
        return id;
    }

    public String getAppId() {
        return appId;
    }

    public String getComment() {
        return comment;
    }

    public String getType() {
        return type;
    }

    public String getFileId() {
        return fileId;
    }
}
