/*
 * Checked exception that carries only a text message for API failures.
 */
package com.bralaria.apps.api;

public class BralaRiaException extends Exception {

    public BralaRiaException(String detailMessage) {
        super(detailMessage);
    }
}
