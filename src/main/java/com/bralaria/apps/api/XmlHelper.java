/*
 * Reads a bean with Simple XML, non-strict so unknown elements are skipped; any failure becomes a
 * BralaRiaException keeping only the message.
 */
package com.bralaria.apps.api;

import java.io.InputStream;

import org.simpleframework.xml.core.Persister;

class XmlHelper {

    private XmlHelper() {
    }

    static <T> T fromXml(Class<T> type, InputStream in) throws BralaRiaException {
        try {
            return new Persister().read(type, in, false);
        } catch (Exception e) {
            throw new BralaRiaException(e.getMessage());
        }
    }
}
